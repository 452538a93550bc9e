/*
 * Holds a user id, token, user type, mail and user name. It matches BindUserBean without the head
 * image address, but the two are separate types and cannot be used in place of each other.
 */
package icoo.cc.chinagroup.bean;

/**
 * Bean of getRegister.
 */
public class RegisterBean {
    private String userId;
    private String token;
    private String userType;
    private String mail;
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

    public String getUserName() {
        return userName;
    }
}
