package com.zenbefen.android.factory.bean;

/**
 * A cached detail response, stored under its request URL (see Util.save/Util.find).
 */
public class DBDetailBean {
    private String data;

    public DBDetailBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
