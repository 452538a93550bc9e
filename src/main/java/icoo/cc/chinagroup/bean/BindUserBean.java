/*
 * Read-only holder of a user id, token, user type, mail, head image address and user name. There
 * are no setters, and each getter returns its field as stored, or null if it was never filled.
 */
package icoo.cc.chinagroup.bean;

/**
 * Bean of userBind.
 */
public class BindUserBean {
    private String userId;
    private String token;
    private String userType;
    private String mail;
    private String userHeadUrl;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserType() {
        return userType;
    }

    public String getMail() {
        return mail;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserName() {
        return userName;
    }
}
