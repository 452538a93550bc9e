/*
 * List of replies, each with the author's name and picture address, the reply text and its time,
 * all as text. It has the same fields as ItemDetailBean.LeaveWordsBean, but as a separate type, so
 * code written for one does not accept the other.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of queryLeaveList.
 */
public class LeaveBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String leaveUserName;
        private String leaveWords;
        private String leaveUserUrl;
        private String leaveTime;

        public String getLeaveUserName() {
            return leaveUserName;
        }

        public String getLeaveWords() {
            return leaveWords;
        }

        public String getLeaveUserUrl() {
            return leaveUserUrl;
        }

        public String getLeaveTime() {
            return leaveTime;
        }
    }
}
