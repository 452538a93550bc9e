package icoo.cc.chinagroup;

/**
 * Generated at build time from the pom's buildconfig.* properties, as Gradle's buildConfigField would.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "icoo.cc.chinagroup";
    public static final String BASEURL = "${buildconfig.BASEURL}";
    public static final String IMG_BASEURL = "${buildconfig.IMG_BASEURL}";
    public static final String GOOGLE_MAP_WEB_KEY = "${buildconfig.GOOGLE_MAP_WEB_KEY}";
    public static final String BAIDU_AK = "${buildconfig.BAIDU_AK}";
}
