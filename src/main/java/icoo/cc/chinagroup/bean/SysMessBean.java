/*
 * List of system messages, each with its text and publish time.
 */
package icoo.cc.chinagroup.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean of sysMessList.
 */
public class SysMessBean {
    /**
     * Starts empty, so an answer without records gives an empty list, unless the field is
     * replaced.
     */
    private List<RecordsBean> records = new ArrayList<>();

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String messDetail;
        private String publishTime;

        public String getMessDetail() {
            return messDetail;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
