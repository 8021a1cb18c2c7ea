/*
 * Mutable record of one booked item. data_id, module_id and content_url can only be set, while
 * title, brief and the two times can also be read back.
 */
package com.zenbefen.android.factory.bean;

/**
 * A booked item: update_time is the start and endTime the end, both in ms as text.
 */
public class FavorBean {
    private String data_id;
    private String title;
    private String brief;
    private String module_id;
    private String content_url;
    /**
     * Both times are kept as text, so callers parse them to long before comparing. As strings,
     * "900" sorts after "1000", although it is the smaller number.
     */
    private String update_time;
    private String endTime;

    public void setData_id(String data_id) {
        this.data_id = data_id;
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

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
