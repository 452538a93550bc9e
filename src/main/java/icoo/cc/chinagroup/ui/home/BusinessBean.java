/*
 * Mutable data holder for one business row: identifiers and display text as strings, an integer
 * rating and a boolean flag, with no validation in any setter.
 */
package icoo.cc.chinagroup.ui.home;

/**
 * One row of a business list.
 */
public class BusinessBean {
    private String orgId;
    private String name;
    private String location;
    private String imgUrl;
    private String type;
    /**
     * A plain int, so it reads 0 until it is set.
     */
    private int rating;
    /**
     * Starts false until setCheck is called; the getter is isCheck, following Java bean naming for
     * a boolean.
     */
    private boolean check;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
