/*
 * Holds the four display fields of one submission as plain strings, with paired accessors that
 * store and return values without checks or conversion.
 */
package com.zenbefen.android.factory.bean;

/**
 * A contribution (user submission) of the contribute_show API.
 */
public class ContributeBean {
    private String title;
    /**
     * This is a single string, not a structured picture descriptor.
     */
    private String indexpic;
    private String user_name;
    /**
     * The time stays as the text it was given; nothing here parses or formats it.
     */
    private String create_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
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
}
