/*
 * Both fields start null and nothing enforces that only one is set, so a reader must null-check
 * each; the getters return the stored objects as given.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.MixMediaBean;
import java.util.ArrayList;

/**
 * A row of the TV home: a column, or (GetChannelTask) the channel list.
 */
public class MixMedia26FuseBean {
    private MixMedia26ColumnBean columnBean;
    private ArrayList<MixMediaBean> channelList;

    public MixMedia26ColumnBean getColumnBean() {
        return columnBean;
    }

    public void setColumnBean(MixMedia26ColumnBean columnBean) {
        this.columnBean = columnBean;
    }

    public ArrayList<MixMediaBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<MixMediaBean> channelList) {
        this.channelList = channelList;
    }
}
