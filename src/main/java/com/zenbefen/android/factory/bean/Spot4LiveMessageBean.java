/*
 * Holds one chat message, its author and any quoted reply as fields with paired accessors. Only
 * user_id has a starting value.
 */
package com.zenbefen.android.factory.bean;

/**
 * A live chat message; create_time is in unix seconds.
 */
public class Spot4LiveMessageBean {
    /**
     * Because user_id starts as an empty string, getUser_id returns null only after
     * setUser_id(null).
     */
    private String user_id = "";
    private String user_name;
    /**
     * The value holds seconds as text. Multiply by 1000 for milliseconds, so "60" becomes 60000
     * ms.
     */
    private String create_time;
    private String content;
    private String reply_content;
    private String reply_user_name;
    /**
     * The reply author's avatar is a plain string, while the message author's avatar below is an
     * ImageData with a URL and a size.
     */
    private String reply_user_avatar;
    /**
     * The field stays null until setAvatar is called, so callers check it before reading the URL.
     */
    private ImageData avatar;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public String getReply_user_avatar() {
        return reply_user_avatar;
    }

    public void setReply_user_avatar(String reply_user_avatar) {
        this.reply_user_avatar = reply_user_avatar;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }
}
