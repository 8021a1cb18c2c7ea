package com.zenbefen.android.factory.bean;

/**
 * A cached list response, stored under its request URL (see Util.save/Util.find).
 */
public class DBListBean {
    private String data;

    public DBListBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
