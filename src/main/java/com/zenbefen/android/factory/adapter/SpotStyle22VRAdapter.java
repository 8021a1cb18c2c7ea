/*
 * Binds SpotBeans into two kinds of cell chosen by position. Position 0 gets a Spot22RecommendItem
 * and every other position a Spot22ListItem. Both are set up with the module's sign, its data and
 * the VR live detail screen. Binding passes each bean and its position to the holder.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.holder.Spot22BaseViewHolder;
import com.zenbefen.android.factory.holder.Spot22ListItem;
import com.zenbefen.android.factory.holder.Spot22RecommendItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.Spot22Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Map;

/**
 * VR spot grid: the first spot is a full-width card (it spans both grid columns), the others are
 * half-width cells. A tap opens the VR live detail.
 */
public class SpotStyle22VRAdapter extends BaseSimpleSmartRecyclerAdapter<SpotBean, RVBaseViewHolder> {

    /**
     * View type of the cell at position 0. All other positions use type 0.
     */
    private static final int TYPE_FIRST = 1;

    private String sign;
    private Map<String, String> module_data;

    public SpotStyle22VRAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        // The module data is looked up by sign and passed to every holder.
        module_data = ConfigureUtils.getModuleData(sign);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Only position 0 gets the card type. For example, with five spots, one card is followed
        // by four list cells.
        return position == 0 ? TYPE_FIRST : 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Spot22BaseViewHolder holder = viewType == TYPE_FIRST ? new Spot22RecommendItem(mContext, parent) : new Spot22ListItem(mContext, parent);
        holder.setParams(sign, module_data);
        // The target is fixed to the VR live detail class; no module attribute is read here.
        holder.setGotoClass(Spot22Go2Util.CLASS_VR_LIVE_DETAIL);
        holder.setImageSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base adapter binds first. The line after it passes the typed bean to the holder.
        super.onBindViewHolder(holder, position, isItem);
        ((Spot22BaseViewHolder) holder).setData(items.get(position), position);
    }
}
