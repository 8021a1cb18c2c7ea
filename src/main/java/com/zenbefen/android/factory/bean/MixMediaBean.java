/*
 * Holds one channel's fields as set, with paired accessors and no conversion. Flags and durations
 * stay text, and the display ratio is two ints.
 */
package com.zenbefen.android.factory.bean;

/**
 * A live TV/radio channel of the channel API; save_time is the replay window in hours.
 */
public class MixMediaBean {
    private String id;
    private String name;
    private String logo;
    private String content_url;
    private String program;
    /**
     * The flag is kept as text, not as a boolean, so callers compare the string themselves.
     */
    private String audio_only;
    /**
     * The hours are kept as text, so callers parse the value before doing arithmetic with it.
     */
    private String save_time;
    /**
     * The ratio fields default to 0 when unset. A caller dividing width by height must guard
     * against a zero height, for example 16 by 0.
     */
    private int ratioWidth;
    private int ratioHeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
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
