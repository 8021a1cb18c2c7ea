/*
 * Holds the id, name and picture of one recommended subscription as plain strings with paired
 * accessors.
 */
package com.zenbefen.android.factory.bean;

/**
 * A recommended subscription of the spot home.
 */
public class SpotSubscribeBean {
    private String id;
    private String name;
    private String indexpic;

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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
