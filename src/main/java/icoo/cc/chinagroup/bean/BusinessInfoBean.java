/*
 * Mutable draft of a business certification, with a getter and a setter for every field. It is a
 * flat row rather than nested lists. The three label slots, eight image slots and three file slots
 * are separate fields, so a draft holds at most 3 labels, 8 images and 3 files. Any slot left
 * unused stays null.
 */
package icoo.cc.chinagroup.bean;

/**
 * Draft of a business certification, kept in FinalDb.
 */
public class BusinessInfoBean {
    /**
     * Numeric key of the draft. As an int it reads 0 until setId is called, never null.
     */
    private int id;
    /**
     * Kept as plain text, and nothing here checks it against any user.
     */
    private String userId;
    /**
     * The draft's time is kept as text, and this class enforces no format on it.
     */
    private String date;
    private String orgName;
    private String orgDetail;
    private String orgPhone;
    /**
     * This field is named orgWeb here but orgWebsite in BusinessDetailBean. Code that copies
     * between the two must map the name by hand.
     */
    private String orgWeb;
    private String orgQq;
    /**
     * This field is named orgWeixin here but orgWechat in BusinessDetailBean. Copying between them
     * must map it by hand as well.
     */
    private String orgWeixin;
    private String orgAddress;
    /**
     * The position is a single string here. BusinessDetailBean carries separate latitude and
     * longitude next to its orgGps, so only orgGps has a counterpart in this draft.
     */
    private String orgGps;
    private String countryName;
    private String cityName;
    /**
     * Logo address as text. It may be a local path or a server path; this class does not tell them
     * apart.
     */
    private String orgLogoUrl;
    /**
     * Three fixed label slots take the place of a list. A list of labels must be spread over them
     * in order: with labels A, B and C, label1 holds A and label3 holds C. A fourth label has no
     * slot.
     */
    private String label1;
    private String label2;
    private String label3;
    /**
     * Eight image slots, each set through its own setter. Slot order is the only image order the
     * draft keeps, so reading them back means checking slots 1 to 8 and skipping the null ones.
     */
    private String orgImgUrl1;
    private String orgImgUrl2;
    private String orgImgUrl3;
    private String orgImgUrl4;
    private String orgImgUrl5;
    private String orgImgUrl6;
    private String orgImgUrl7;
    private String orgImgUrl8;
    /**
     * Three file slots. They follow the same rule as the image slots: filled in order, with any
     * unused slot left null.
     */
    private String orgFileUrl1;
    private String orgFileUrl2;
    private String orgFileUrl3;

    public int getId() {
        return id;
    }

    /**
     * Stores any int as given. Nothing here checks that it is unique or positive.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgDetail() {
        return orgDetail;
    }

    public void setOrgDetail(String orgDetail) {
        this.orgDetail = orgDetail;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public String getOrgWeb() {
        return orgWeb;
    }

    public void setOrgWeb(String orgWeb) {
        this.orgWeb = orgWeb;
    }

    public String getOrgQq() {
        return orgQq;
    }

    public void setOrgQq(String orgQq) {
        this.orgQq = orgQq;
    }

    public String getOrgWeixin() {
        return orgWeixin;
    }

    public void setOrgWeixin(String orgWeixin) {
        this.orgWeixin = orgWeixin;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public String getOrgGps() {
        return orgGps;
    }

    public void setOrgGps(String orgGps) {
        this.orgGps = orgGps;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getLabel3() {
        return label3;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public String getOrgImgUrl1() {
        return orgImgUrl1;
    }

    public void setOrgImgUrl1(String orgImgUrl1) {
        this.orgImgUrl1 = orgImgUrl1;
    }

    public String getOrgImgUrl2() {
        return orgImgUrl2;
    }

    public void setOrgImgUrl2(String orgImgUrl2) {
        this.orgImgUrl2 = orgImgUrl2;
    }

    public String getOrgImgUrl3() {
        return orgImgUrl3;
    }

    public void setOrgImgUrl3(String orgImgUrl3) {
        this.orgImgUrl3 = orgImgUrl3;
    }

    public String getOrgImgUrl4() {
        return orgImgUrl4;
    }

    public void setOrgImgUrl4(String orgImgUrl4) {
        this.orgImgUrl4 = orgImgUrl4;
    }

    public String getOrgImgUrl5() {
        return orgImgUrl5;
    }

    public void setOrgImgUrl5(String orgImgUrl5) {
        this.orgImgUrl5 = orgImgUrl5;
    }

    public String getOrgImgUrl6() {
        return orgImgUrl6;
    }

    public void setOrgImgUrl6(String orgImgUrl6) {
        this.orgImgUrl6 = orgImgUrl6;
    }

    public String getOrgImgUrl7() {
        return orgImgUrl7;
    }

    public void setOrgImgUrl7(String orgImgUrl7) {
        this.orgImgUrl7 = orgImgUrl7;
    }

    public String getOrgImgUrl8() {
        return orgImgUrl8;
    }

    public void setOrgImgUrl8(String orgImgUrl8) {
        this.orgImgUrl8 = orgImgUrl8;
    }

    public String getOrgFileUrl1() {
        return orgFileUrl1;
    }

    public void setOrgFileUrl1(String orgFileUrl1) {
        this.orgFileUrl1 = orgFileUrl1;
    }

    public String getOrgFileUrl2() {
        return orgFileUrl2;
    }

    public void setOrgFileUrl2(String orgFileUrl2) {
        this.orgFileUrl2 = orgFileUrl2;
    }

    public String getOrgFileUrl3() {
        return orgFileUrl3;
    }

    public void setOrgFileUrl3(String orgFileUrl3) {
        this.orgFileUrl3 = orgFileUrl3;
    }
}
