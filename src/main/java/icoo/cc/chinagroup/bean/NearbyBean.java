/*
 * Nearby messages reduced to what a map needs: an id and a position for each record. Coordinates
 * are text and must be parsed before use; records is null when absent.
 */
package icoo.cc.chinagroup.bean;

import java.util.List;

/**
 * Bean of getAroundMessList.
 */
public class NearbyBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String messId;
        private String latitude;
        private String longitude;

        public String getMessId() {
            return messId;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
