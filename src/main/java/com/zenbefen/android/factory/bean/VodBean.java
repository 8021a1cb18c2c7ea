/*
 * Holds one episode as fields with paired accessors and no conversion. Text, picture links, flags,
 * counts and the duration are strings, and only the display ratio is numeric.
 */
package com.zenbefen.android.factory.bean;

/**
 * A video-on-demand episode of the vod API; video is the playable URL.
 */
public class VodBean {
    private String id;
    private String title;
    /**
     * title and name are separate fields, each with its own accessor pair; neither falls back to
     * the other.
     */
    private String name;
    private String brief;
    private String content_url;
    /**
     * indexpic, icon and logo are three separate picture strings, and the class does not choose
     * between them.
     */
    private String indexpic;
    private String icon;
    private String logo;
    /**
     * The duration is already formatted as text, so no seconds value is kept here to compute with.
     */
    private String durationFormat;
    /**
     * The click count is text and must be parsed before it is compared or added.
     */
    private String click_num;
    /**
     * The audio flag is a string, not a boolean, so callers compare its text.
     */
    private String is_audio;
    /**
     * video holds the playable URL, kept apart from content_url, which has its own accessors.
     */
    private String video;
    private String bundle_id;
    /**
     * The ratio fields default to 0 when unset. A caller computing height from width, such as
     * width times 9 over 16, must guard against 0 values.
     */
    private int ratioWidth;
    private int ratioHeight;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }
}
