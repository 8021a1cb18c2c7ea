/*
 * Holds the title, picture and link of one slide as plain strings with paired accessors.
 */
package com.zenbefen.android.factory.bean;

/**
 * A slide of the contribute list header.
 */
public class NewsBean {
    private String title;
    private String indexpic;
    /**
     * The link is stored exactly as given; nothing here checks its form.
     */
    private String outlink;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
