/*
 * Plain data holder for one convenience-page entry, with getters and setters only and no logic.
 * The class is package-private, so only code in the convenience package can build or read it.
 */
package icoo.cc.chinagroup.ui.convenience;

/**
 * One business of the convenience page.
 */
class ItemConvenienceBean {
    private String orgId;
    private String name;
    private String imgUrl;
    private String typeName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
