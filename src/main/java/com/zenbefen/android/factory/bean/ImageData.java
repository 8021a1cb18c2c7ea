package com.zenbefen.android.factory.bean;

/**
 * An image URL with its size in pixels (0 when unknown).
 */
public class ImageData {
    public int width;
    public int height;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
