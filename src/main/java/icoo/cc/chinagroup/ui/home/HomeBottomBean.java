/*
 * Mutable data holder for one message row, with every text field kept as a String and two boolean
 * flags. Setters store values as given, without checks.
 */
package icoo.cc.chinagroup.ui.home;

/**
 * One row of a message list; logo marks a business message, check the multi-select state.
 */
public class HomeBottomBean {
    private String messId;
    private String imgUrl;
    private String title;
    private String data;
    /**
     * Price is text, so any formatting or currency sign is kept exactly as received.
     */
    private String price;
    /**
     * Written through setIsLogo and read through isLogo; like check, it defaults to false.
     */
    private boolean logo;
    private boolean check;

    public String getMessId() {
        return messId;
    }

    public void setMessId(String messId) {
        this.messId = messId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isLogo() {
        return logo;
    }

    public void setIsLogo(boolean logo) {
        this.logo = logo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
