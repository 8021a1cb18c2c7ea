package com.zenbefen.android.factory.bean;

/**
 * A notice of the spot home marquee; start_time is in unix seconds.
 */
public class SpotAnnounceBean {
    private String title;
    private String start_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
