/*
 * Holds one spot as fields with paired accessors. The coded values keep the form they have here:
 * style is a string, while type and time_status are ints. Nothing in the class interprets these
 * codes.
 */
package com.zenbefen.android.factory.bean;

/**
 * A spot (live event or subject). type 2 = subject, style "2" = video live,
 * time_status 0 preview / 1 live / 2 review, start_time in unix seconds.
 */
public class SpotBean {
    private String id;
    private String title;
    private String brief;
    private String indexPic;
    private String outlink;
    /**
     * style is a string, so it is compared with "2" using equals, not with the number 2.
     */
    private String style;
    /**
     * The count is kept as text, so it is shown as given and parsed before any arithmetic.
     */
    private String clickCount;
    /**
     * The start is in seconds as text, so "120" means 120000 ms after parsing and multiplying by
     * 1000.
     */
    private String start_time;
    /**
     * Unset int fields read as 0, which for time_status is the preview code, so a spot never given
     * a status looks like a preview.
     */
    private int type;
    private int time_status;
    /**
     * The flag is an int that is 0 when never set, and callers compare it themselves.
     */
    private int is_open_remind;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public int getIs_open_remind() {
        return is_open_remind;
    }

    public void setIs_open_remind(int is_open_remind) {
        this.is_open_remind = is_open_remind;
    }
}
