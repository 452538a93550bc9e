/*
 * Read-only holder for one organisation's detail page: its position, identity, city and country
 * names, rating, labels, favourite state, contact channels, address, and lists of image and file
 * addresses. Every value is kept as a String or a List of String. So numbers such as the
 * coordinates or the star rating reach callers as text, and the callers must parse them.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of getBusinessDetail.
 */
public class BusinessDetailBean {
    /**
     * Coordinates are kept as text. A caller that needs a number must parse them and must handle
     * null or malformed values.
     */
    private String latitude;
    private String longitude;
    private String userId;
    private String orgLogoUrl;
    private String orgName;
    private String cityName;
    private String countryName;
    private String orgStar;
    private List<String> labels;
    private String favoriteFlag;
    private String orgGps;
    private String orgDetail;
    private String orgPhone;
    private String orgQq;
    private String orgWechat;
    private String orgWebsite;
    private String orgAddress;
    private List<String> orgImgUrls;
    private List<String> orgFileUrls;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getOrgStar() {
        return orgStar;
    }

    /**
     * Returns the stored list itself. It may be null, and changes made through it also change this
     * bean.
     */
    public List<String> getLabels() {
        return labels;
    }

    public String getFavoriteFlag() {
        return favoriteFlag;
    }

    public String getOrgGps() {
        return orgGps;
    }

    public String getOrgDetail() {
        return orgDetail;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public String getOrgQq() {
        return orgQq;
    }

    public String getOrgWechat() {
        return orgWechat;
    }

    public String getOrgWebsite() {
        return orgWebsite;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public List<String> getOrgImgUrls() {
        return orgImgUrls;
    }

    public List<String> getOrgFileUrls() {
        return orgFileUrls;
    }
}
