/*
 * parse builds a picture record by copying the four descriptor parts from a JSON object, while url
 * is filled only through its own setter. The class has no getters, so its values are not read back
 * through it.
 */
package com.zenbefen.android.factory.bean;

import org.json.JSONObject;

/**
 * A picture: its descriptor {host, dir, filepath, filename} or its full URL.
 */
public class IndexPicBean {
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    private String url;

    /**
     * optString yields an empty string for a missing key, so every part is non-null after parsing.
     * url stays null because parse never sets it, and a null json fails at the first optString.
     */
    public static IndexPicBean parse(JSONObject json) {
        IndexPicBean bean = new IndexPicBean();
        bean.setHost(json.optString("host"));
        bean.setDir(json.optString("dir"));
        bean.setFilepath(json.optString("filepath"));
        bean.setFilename(json.optString("filename"));
        return bean;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
