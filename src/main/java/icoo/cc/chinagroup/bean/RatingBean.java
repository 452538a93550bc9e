/*
 * Rating summary: the total count, the count for each grade from five down to one, and the
 * average, all as text. Callers parse these values, and nothing here checks that the grade counts
 * add up to allNum.
 */
package icoo.cc.chinagroup.bean;

/**
 * Bean of getBusinessLeaveWords: counts of each grade and the average.
 */
public class RatingBean {
    private String allNum;
    private String fiveNum;
    private String fourNum;
    private String threeNum;
    private String twoNum;
    private String oneNum;
    private String avgScore;

    public String getAllNum() {
        return allNum;
    }

    public String getFiveNum() {
        return fiveNum;
    }

    public String getFourNum() {
        return fourNum;
    }

    public String getThreeNum() {
        return threeNum;
    }

    public String getTwoNum() {
        return twoNum;
    }

    public String getOneNum() {
        return oneNum;
    }

    public String getAvgScore() {
        return avgScore;
    }
}
