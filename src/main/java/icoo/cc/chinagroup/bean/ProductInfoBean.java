/*
 * Mutable draft of a personal post, with a getter and a setter for every field. It holds the
 * title, body, place, price, contact channels and position, plus three label slots and eight image
 * slots. The slots are separate fields rather than lists, so a draft holds at most 3 labels and 8
 * images, and empty slots stay null.
 */
package icoo.cc.chinagroup.bean;

/**
 * Draft of a personal post, kept in FinalDb.
 */
public class ProductInfoBean {
    /**
     * Numeric key of the draft. As an int it reads 0 until setId is called.
     */
    private int id;
    private String userId;
    /**
     * The draft's time is kept as text, and no format is checked here.
     */
    private String date;
    private String messTitle;
    private String messDetail;
    private String countryName;
    private String cityName;
    /**
     * A boolean kept apart from messPrice. Nothing here ties the two together, so code that uses
     * them must keep them in step.
     */
    private boolean price;
    private String messPrice;
    private String phoneNum;
    private String qq;
    /**
     * This field is named weixin here but wechat in ItemDetailBean. Copying between the two must
     * map the field by hand.
     */
    private String weixin;
    /**
     * The position is a single string here, whereas ItemDetailBean also carries separate latitude
     * and longitude.
     */
    private String messGps;
    /**
     * Three fixed label slots. A label list must be spread over them in order, so the labels X and
     * Y fill label1 and label2 and leave label3 null. Any label beyond the third has no slot.
     */
    private String label1;
    private String label2;
    private String label3;
    /**
     * Eight image slots, each set on its own. Slot order is the only image order the draft keeps.
     */
    private String messImgUrl1;
    private String messImgUrl2;
    private String messImgUrl3;
    private String messImgUrl4;
    private String messImgUrl5;
    private String messImgUrl6;
    private String messImgUrl7;
    private String messImgUrl8;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessTitle() {
        return messTitle;
    }

    public void setMessTitle(String messTitle) {
        this.messTitle = messTitle;
    }

    public String getMessDetail() {
        return messDetail;
    }

    public void setMessDetail(String messDetail) {
        this.messDetail = messDetail;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isPrice() {
        return price;
    }

    /**
     * Takes a primitive, so the flag is never null and reads false until it is set.
     */
    public void setPrice(boolean price) {
        this.price = price;
    }

    public String getMessPrice() {
        return messPrice;
    }

    public void setMessPrice(String messPrice) {
        this.messPrice = messPrice;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getMessGps() {
        return messGps;
    }

    public void setMessGps(String messGps) {
        this.messGps = messGps;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getLabel3() {
        return label3;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public String getMessImgUrl1() {
        return messImgUrl1;
    }

    public void setMessImgUrl1(String messImgUrl1) {
        this.messImgUrl1 = messImgUrl1;
    }

    public String getMessImgUrl2() {
        return messImgUrl2;
    }

    public void setMessImgUrl2(String messImgUrl2) {
        this.messImgUrl2 = messImgUrl2;
    }

    public String getMessImgUrl3() {
        return messImgUrl3;
    }

    public void setMessImgUrl3(String messImgUrl3) {
        this.messImgUrl3 = messImgUrl3;
    }

    public String getMessImgUrl4() {
        return messImgUrl4;
    }

    public void setMessImgUrl4(String messImgUrl4) {
        this.messImgUrl4 = messImgUrl4;
    }

    public String getMessImgUrl5() {
        return messImgUrl5;
    }

    public void setMessImgUrl5(String messImgUrl5) {
        this.messImgUrl5 = messImgUrl5;
    }

    public String getMessImgUrl6() {
        return messImgUrl6;
    }

    public void setMessImgUrl6(String messImgUrl6) {
        this.messImgUrl6 = messImgUrl6;
    }

    public String getMessImgUrl7() {
        return messImgUrl7;
    }

    public void setMessImgUrl7(String messImgUrl7) {
        this.messImgUrl7 = messImgUrl7;
    }

    public String getMessImgUrl8() {
        return messImgUrl8;
    }

    public void setMessImgUrl8(String messImgUrl8) {
        this.messImgUrl8 = messImgUrl8;
    }
}
