/*
 * Carries only the new head image address, which is null until filled.
 */
package icoo.cc.chinagroup.bean;

/**
 * Bean of alterHeadImg.
 */
public class ModifyHeadBean {
    private String userHeadUrl;

    public String getUserHeadUrl() {
        return userHeadUrl;
    }
}
