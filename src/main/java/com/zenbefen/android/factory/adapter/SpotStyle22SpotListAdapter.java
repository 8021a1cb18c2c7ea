package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.holder.Spot22RecommendItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.Spot22Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

/**
 * "My spots" list: one full-width Spot22RecommendItem card per spot.
 */
public class SpotStyle22SpotListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    private Map<String, String> module_data;
    private String className;

    public SpotStyle22SpotListAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", Spot22Go2Util.CLASS_LIVE_DETAIL);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Spot22RecommendItem holder = new Spot22RecommendItem(mContext, parent);
        holder.setParams(sign, module_data);
        holder.setGotoClass(className);
        holder.setImageSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        ((Spot22RecommendItem) holder).setData((SpotBean) items.get(position), position);
    }
}
