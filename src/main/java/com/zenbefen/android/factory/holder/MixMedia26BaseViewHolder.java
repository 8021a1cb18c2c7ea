/*
 * Base row holder for the mixed-media list. It stores the row's context, sign, module config,
 * channel id, video-play listener and bound item for subclasses. initView, setImageSize and
 * initData are hooks: the first two do nothing here, and initData only stores the item.
 */
package com.zenbefen.android.factory.holder;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.beans.MixMedia26FuseBean;
import com.zenbefen.android.factory.mixmedia26impl.OnVideoPlayListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

public class MixMedia26BaseViewHolder extends RVBaseViewHolder {
    public Context mContext;
    protected String channelId;
    /**
     * Image dimensions in pixels; they stay 0 until a subclass computes them in setImageSize.
     */
    protected int imgWidth;
    protected int imgHeight;
    protected OnVideoPlayListener onVideoPlayListener;
    protected String mSign;
    protected Map<String, String> moduleData;
    protected MixMedia26FuseBean itemBean;

    public MixMedia26BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public void initView() {
    }

    public void setImageSize() {
    }

    public void initData(MixMedia26FuseBean itemBean, int position) {
        this.itemBean = itemBean;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    public void setConfig(String sign, Map<String, String> module_data) {
        this.mSign = sign;
        this.moduleData = module_data;
    }

    public void setChannelId(String id) {
        this.channelId = id;
    }
}
