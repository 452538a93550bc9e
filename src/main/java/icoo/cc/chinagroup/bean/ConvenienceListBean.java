/*
 * Two-level list: each record names a category and lists the organisations under it. Each
 * organisation carries an id, a name, a logo address and labels. Nothing here can be set from
 * outside, and each list getter returns the stored list itself, which is null when absent.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of getFrontList: {records:[{category, orgs:[{orgId, orgName, orgLogoUrl, labels}]}]}.
 */
public class ConvenienceListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String category;
        private List<OrgsBean> orgs;

        public String getCategory() {
            return category;
        }

        public List<OrgsBean> getOrgs() {
            return orgs;
        }

        /**
         * orgId is the only identifier of an entry; its name and logo are display text. Nothing
         * here stops one organisation from appearing under several categories.
         */
        public static class OrgsBean {
            private String orgId;
            private String orgName;
            private String orgLogoUrl;
            private List<String> labels;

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
        }
    }
}
