/*
 * Shared shape of several message-list answers. Each record has the message id, one image address,
 * the title, publish time, city, price and source, all as text. Because one type serves several
 * lists, a field added here appears in all of them. records is null when it is absent.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of the message lists (searchInfoList, userMessList, getBusinessInfoList).
 */
public class MyPublishBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String messId;
        private String messImgUrl;
        private String messTitle;
        private String publishTime;
        private String cityName;
        private String messPrice;
        private String messSource;

        public String getMessId() {
            return messId;
        }

        public String getMessImgUrl() {
            return messImgUrl;
        }

        public String getMessTitle() {
            return messTitle;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getCityName() {
            return cityName;
        }

        public String getMessPrice() {
            return messPrice;
        }

        public String getMessSource() {
            return messSource;
        }
    }
}
