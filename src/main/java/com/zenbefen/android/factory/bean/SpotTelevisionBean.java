/*
 * A TV column or channel whose childList holds nodes of the same type, so the data forms a tree: a
 * column carries its channels.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A TV column or channel of the spot TV page; childList holds its channels.
 */
public class SpotTelevisionBean {
    private String id;
    private String name;
    private String indexpic;
    /**
     * The list is null until setChildList is called, and the setter stores the given list itself,
     * so later changes to that list show through getChildList.
     */
    private ArrayList<SpotTelevisionBean> childList;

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

    public ArrayList<SpotTelevisionBean> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<SpotTelevisionBean> childList) {
        this.childList = childList;
    }
}
