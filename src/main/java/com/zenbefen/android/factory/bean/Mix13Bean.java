/*
 * Holds one list row as plain fields with paired accessors. cssid and adPos are kept as given, and
 * the class draws no conclusions from them.
 */
package com.zenbefen.android.factory.bean;

/**
 * A row of the MixList13 list: cssid picks the row class, adPos places an ad.
 */
public class Mix13Bean {
    /**
     * As an int field, adPos is 0 when setAdPos is never called.
     */
    private int adPos;
    private String cssid;
    private String title;
    private String indexpic;
    private String brief;

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
