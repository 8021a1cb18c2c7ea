package com.zenbefen.android.factory.bean;

/**
 * A column tab of the contribute page; fid is the parent column id, id "no" = all.
 */
public class TagBean {
    private String id;
    private String name;
    private String fid;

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

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
