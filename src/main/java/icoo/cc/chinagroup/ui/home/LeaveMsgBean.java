/*
 * Mutable data holder for one comment row: author name, comment text, avatar URL and time, all
 * kept as strings with no checks.
 */
package icoo.cc.chinagroup.ui.home;

/**
 * One row of a comment list.
 */
public class LeaveMsgBean {
    private String username;
    private String msg;
    private String headImgUrl;
    /**
     * Time is kept as text and never parsed, so it is shown exactly as received.
     */
    private String time;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
