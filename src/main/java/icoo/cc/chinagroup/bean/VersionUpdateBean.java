/*
 * Holds the platform and the forceUpgrade marker as text, and appVersion as an int that reads 0
 * when absent.
 */
package icoo.cc.chinagroup.bean;

/**
 * Bean of appCheck.
 */
public class VersionUpdateBean {
    private String platform;
    private int appVersion;
    private String forceUpgrade;

    public String getPlatform() {
        return platform;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }
}
