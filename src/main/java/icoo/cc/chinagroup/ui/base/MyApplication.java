/*
 * Keeps one process-wide Application instance reachable through a static getter. It holds the
 * signed-in user's session values and last known position as plain strings in memory. onCreate
 * stores the instance before any activity starts, so screens and fragments can read and write
 * these values through getInstance for the rest of the process.
 */
package icoo.cc.chinagroup.ui.base;

import android.app.Application;

import net.tsz.afinal.FinalDb;

/**
 * Holds the logged-in user's session values; SplashActivity restores them from the preferences.
 */
public class MyApplication extends Application {

    /**
     * Set once in onCreate, and null only before the Application has been created.
     */
    private static MyApplication instance;

    public FinalDb finalDb;

    /**
     * Every session value starts as "" rather than null, so callers test emptiness, as
     * MessageFragment does with TextUtils.isEmpty on the user id.
     */
    private String userId = "";
    private String token = "";
    private String userType = "";
    private String userEmail = "";
    private String userHeadUrl = "";
    private String userName = "";
    private String authState = "";
    private String orgId = "";
    /**
     * Coordinates are stored as text, so whoever sets them decides the format, and nothing here
     * parses or checks them.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
