/*
 * Read-only detail of one posted message. It holds the message's position, title and body, contact
 * channels, price, publish time, city, labels and images. It also holds the poster's name, picture
 * and id, the favourite state, and the replies attached to the message. The nested LeaveWordsBean
 * holds each reply's author name, picture, text and time.
 */
package icoo.cc.chinagroup.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean of messDetail.
 */
public class ItemDetailBean {
    /**
     * Coordinates are kept as text next to messGps, and nothing here checks that the two agree.
     */
    private String latitude;
    private String longitude;
    private String messTitle;
    private String messDetail;
    private String messGps;
    private String phoneNum;
    private String qq;
    private String wechat;
    /**
     * The price is kept as text, so any number format or currency sign arrives unchanged.
     */
    private String messPrice;
    private String publishTime;
    private String cityName;
    private List<String> labels;
    /**
     * Starts empty, so an answer without images gives an empty list rather than null, unless the
     * field is replaced.
     */
    private List<String> messImgUrls = new ArrayList<>();
    private String userUrl;
    private String userName;
    private String userId;
    /**
     * Favourite state is kept as text. This class gives no meaning to any of its values.
     */
    private String favoriteFlag;
    /**
     * Unlike messImgUrls, this list has no starting value, so callers must allow for null.
     */
    private List<LeaveWordsBean> leaveWords;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMessTitle() {
        return messTitle;
    }

    public String getMessDetail() {
        return messDetail;
    }

    public String getMessGps() {
        return messGps;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getMessPrice() {
        return messPrice;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCityName() {
        return cityName;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getMessImgUrls() {
        return messImgUrls;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getFavoriteFlag() {
        return favoriteFlag;
    }

    public List<LeaveWordsBean> getLeaveWords() {
        return leaveWords;
    }

    /**
     * Every field is text, including leaveTime, so any sorting by time depends on how the string
     * is formatted.
     */
    public static class LeaveWordsBean {
        private String leaveUserName;
        private String leaveUserUrl;
        private String leaveWords;
        private String leaveTime;

        public String getLeaveUserName() {
            return leaveUserName;
        }

        public String getLeaveUserUrl() {
            return leaveUserUrl;
        }

        public String getLeaveWords() {
            return leaveWords;
        }

        public String getLeaveTime() {
            return leaveTime;
        }
    }
}
