/*
 * Read-only profile returned by the server and filled by Gson through field names. Any key missing
 * from the reply leaves its field null.
 */
package icoo.cc.chinagroup.ui.my;

/**
 * Bean of getUserDetail.
 */
public class UserDetailBean {
    private String orgId;
    private String userType;
    private String authState;
    private String userName;
    private String userHeadUrl;
    private String mail;

    public String getOrgId() {
        return orgId;
    }

    public String getUserType() {
        return userType;
    }

    public String getAuthState() {
        return authState;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getMail() {
        return mail;
    }
}
