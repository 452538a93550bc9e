/*
 * List of organisation records, each with an id, name, logo address, labels and star rating. It
 * has the same shape as a ConvenienceListBean organisation plus orgStar, but without grouping by
 * category.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of easyOrgList.
 */
public class ItemAllListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String orgId;
        private String orgName;
        private String orgLogoUrl;
        private List<String> labels;
        /**
         * The star rating is kept as text, so callers must parse it before using it as a number.
         */
        private String orgStar;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgLogoUrl() {
            return orgLogoUrl;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getOrgStar() {
            return orgStar;
        }
    }
}
