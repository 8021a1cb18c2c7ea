/*
 * Holds one playable item as plain mutable fields. Setters store values as given and nothing is
 * checked, parsed or derived here, so whoever fills it must keep the formats and flag meanings
 * stated on the class.
 */
package com.zenbefen.android.factory.player.bean;

/**
 * What the player plays: a program of the guide (dates "yyyy-MM-dd", start/end "HH:mm:ss")
 * or a VOD episode. live = on air now, canplay = live or replay (false: a future program).
 */
public class PlayBean {
    private String id;
    private String title;
    /**
     * Time of day only; the day comes from dates, so an instant needs both fields together.
     */
    private String start_time;
    /**
     * Same HH:mm:ss text as start_time, on the same dates day.
     */
    private String end_time;
    private String dates;
    private String channel_id;
    private String channel_name;
    private String m3u8;
    private String img;
    private String bundle_id;
    /**
     * A live item is also playable, so live true implies canplay true. A future program has both
     * false.
     */
    private boolean live;
    private boolean canplay;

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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }
}
