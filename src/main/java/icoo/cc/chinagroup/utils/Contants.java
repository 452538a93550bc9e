/*
 * Holds app-wide constants: server and map endpoints, image storage paths, SharedPreferences file
 * and key names, server result codes, one mutable flag and layout size values. The base URLs and
 * map key come from BuildConfig, so they are fixed per build; the rest are literals.
 */
package icoo.cc.chinagroup.utils;

import android.os.Environment;

import icoo.cc.chinagroup.BuildConfig;

import java.io.File;

public class Contants {

    public static final String LOCATION_ACTION = "icoo.cc.chinagroup.LOCATION";
    public static final String BASEURL = BuildConfig.BASEURL;
    public static final String IMG_BASEURL = BuildConfig.IMG_BASEURL;
    public static final String MAP_KEY = BuildConfig.GOOGLE_MAP_WEB_KEY;
    public static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/";
    public static final String BAIDU_GEOCODE_URL = "http://api.map.baidu.com/geocoder/";
    /**
     * Built from the external storage root with a trailing separator, so file names can be
     * appended directly, as CAPTURE_PATH does.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "tangImg" + File.separator;
    /**
     * The camera writes the photo it takes here (the capture intent's EXTRA_OUTPUT); the crop
     * screen reads it from there.
     */
    public static final String CAPTURE_PATH = IMAGE_PATH + "capture.jpg";

    //SharedPreferencesManager
    public static final String SHARE_NAME = "tang";
    /**
     * Keys into the SharedPreferences file named by SHARE_NAME; Network reads LOCATION_COUNTRY and
     * LOCATION_CITY from it with an empty default.
     */
    public static final String LOCATION_COUNTRY = "locationCountry";
    public static final String DEFAULT_COUNTRY_NAME = "default_countryName";
    public static final String COUNTRY_NAME = "countryName";
    public static final String LOCATION_CITY = "locationCity";
    public static final String DEFAULT_CITY_NAME = "default_cityName";
    public static final String CITY_NAME = "cityName";
    public static final String LOCATION_TYPE = "locationType";
    public static final String USER_TYPE = "userType";  /*1:个人User; 2:企业 */
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_MAIL = "userEmail";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String USER_AUTHSTATE = "userAuthState";
    public static final String USER_ORGID = "userOrgId";
    public static final String TOKEN = "token";

    /**
     * Network.dealCallback treats only CODE_SUCCESS as success; any other non-empty code goes to
     * the listener's onFailure.
     */
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_FAIL = "0001";

    //环信登录结果
    public static boolean isLoginHx = false;

    /**
     * These match the values of ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

}
