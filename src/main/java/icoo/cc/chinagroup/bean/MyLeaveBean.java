/*
 * List of replies, each with an id, type, head image address, user name, text and time, plus a
 * selection flag for a list screen. records starts as an empty list, so an answer with no records
 * still gives an empty list, unless the field is replaced.
 */
package icoo.cc.chinagroup.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean of userLeaveList; check is the list's selection state.
 */
public class MyLeaveBean {
    private List<RecordsBean> records = new ArrayList<>();

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String leaveId;
        private String leaveType;
        private String userHeadUrl;
        private String userName;
        private String leaveWords;
        private String leaveTime;
        /**
         * Transient, so Gson and Java serialization both skip it. It starts false and exists only
         * in memory.
         */
        private transient boolean check;

        public String getLeaveId() {
            return leaveId;
        }

        public String getLeaveType() {
            return leaveType;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getLeaveWords() {
            return leaveWords;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
