/*
 * Holds the banner answer as a list of records, each giving a banner's owner, image address and
 * link address as text. Only the image and link addresses can be changed after the record is
 * created.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of bannerList: {records:[{bannerBelong, bannerImgUrl, bannerLinkUrl}]}.
 */
public class BannerListBean {
    /**
     * Null until filled; getRecords hands back this very list, not a copy.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String bannerBelong;
        private String bannerImgUrl;
        private String bannerLinkUrl;

        public String getBannerBelong() {
            return bannerBelong;
        }

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public void setBannerImgUrl(String bannerImgUrl) {
            this.bannerImgUrl = bannerImgUrl;
        }

        public String getBannerLinkUrl() {
            return bannerLinkUrl;
        }

        public void setBannerLinkUrl(String bannerLinkUrl) {
            this.bannerLinkUrl = bannerLinkUrl;
        }
    }
}
