/*
 * List of organisations, each with an id, logo address, city, name, star rating and labels, all as
 * text or lists of text. Its records have the same fields as MyCollectOrgBean's, but they are a
 * separate type, so one cannot be passed where the other is expected.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of getBusinessList.
 */
public class MyBusinessBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String orgId;
        private String orgLogoUrl;
        private String cityName;
        private String orgName;
        private String orgStar;
        private List<String> labels;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgLogoUrl() {
            return orgLogoUrl;
        }

        public String getCityName() {
            return cityName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgStar() {
            return orgStar;
        }

        public List<String> getLabels() {
            return labels;
        }
    }
}
