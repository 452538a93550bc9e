/*
 * Two-level label tree: each top-level entry has a name, an image address and a list of sub-label
 * names. Unlike most beans here, its entries are mutable, so callers can build them or change them
 * in place.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of labelList: {bigs:[{labelBigName, labelBigUrl, subs:[…]}]}.
 */
public class LabelBean {
    private List<BigsBean> bigs;

    public List<BigsBean> getBigs() {
        return bigs;
    }

    public static class BigsBean {
        private String labelBigName;
        private String labelBigUrl;
        private List<String> subs;

        public String getLabelBigName() {
            return labelBigName;
        }

        public void setLabelBigName(String labelBigName) {
            this.labelBigName = labelBigName;
        }

        public String getLabelBigUrl() {
            return labelBigUrl;
        }

        public void setLabelBigUrl(String labelBigUrl) {
            this.labelBigUrl = labelBigUrl;
        }

        public List<String> getSubs() {
            return subs;
        }

        /**
         * Stores the given list itself, not a copy.
         */
        public void setSubs(List<String> subs) {
            this.subs = subs;
        }
    }
}
