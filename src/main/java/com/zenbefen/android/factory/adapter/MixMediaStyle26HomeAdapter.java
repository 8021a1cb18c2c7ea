/*
 * Feeds a list of MixMedia26FuseBean items to MixMedia26ItemHolder rows. Each holder is configured
 * once at creation with the sign, module data, channel id and video-play listener, and then runs
 * initView and setImageSize. Binding passes the bean and its position to the holder's initData.
 * setChannelId and setOnVideoPlayListener therefore need to be called before rows are created,
 * because existing holders keep the values they were built with.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.beans.MixMedia26FuseBean;
import com.zenbefen.android.factory.holder.MixMedia26BaseViewHolder;
import com.zenbefen.android.factory.holder.MixMedia26ItemHolder;
import com.zenbefen.android.factory.mixmedia26impl.OnVideoPlayListener;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Map;

public class MixMediaStyle26HomeAdapter extends BaseSimpleSmartRecyclerAdapter<MixMedia26FuseBean, MixMedia26BaseViewHolder> {

    protected String mSign;
    private Map<String, String> module_data;
    protected OnVideoPlayListener onVideoPlayListener;
    private String channelId;

    public MixMediaStyle26HomeAdapter(Context context, String sign, Map<String, String> module_data) {
        super(context);
        this.mSign = sign;
        this.module_data = module_data;
    }

    @Override
    public MixMedia26BaseViewHolder getViewHolder(View view) {
        return new MixMedia26BaseViewHolder(mContext, view);
    }

    @Override
    public MixMedia26BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every view type yields the same item holder; viewType and isItem are not consulted.
        MixMedia26BaseViewHolder holder = new MixMedia26ItemHolder(mContext, parent);
        // Config, channel id and listener are set before initView, so the views are built with
        // them in place.
        holder.setConfig(mSign, module_data);
        holder.setChannelId(channelId);
        holder.setOnVideoPlayListener(onVideoPlayListener);
        holder.initView();
        holder.setImageSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(MixMedia26BaseViewHolder holder, int position, boolean isItem) {
        // The base class binds first, then the holder fills its views from the item at this
        // position.
        super.onBindViewHolder(holder, position, isItem);
        MixMedia26FuseBean bean = items.get(position);

        holder.initData(bean, position);
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    public void setChannelId(String channelId) {
        // Only holders created after this call see the new channel id.
        this.channelId = channelId;
    }

}
