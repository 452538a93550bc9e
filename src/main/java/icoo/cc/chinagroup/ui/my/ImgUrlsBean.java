/*
 * Read-only holder that Gson fills from the upload reply; the list is null when the key is absent.
 */
package icoo.cc.chinagroup.ui.my;

import java.util.List;

/**
 * Bean of uploadPictrues: {imgUrls:[…]}.
 */
public class ImgUrlsBean {
    private List<String> imgUrls;

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
