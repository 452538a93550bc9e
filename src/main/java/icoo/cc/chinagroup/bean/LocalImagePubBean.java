package icoo.cc.chinagroup.bean;

/**
 * An image of a publish screen: a local file path, or a server path when local is false.
 */
public class LocalImagePubBean {
    private String imgUrl;
    private boolean local;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
