/*
 * Binds each SpotBean to a Spot22BaseViewHolder. The holder is created through the createItem hook
 * and set up once with the module's sign, its data, the detail screen class and the image size.
 * Subclasses change only the kind of cell by overriding createItem; data binding stays the same.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.holder.Spot22BaseViewHolder;
import com.zenbefen.android.factory.holder.Spot22ListItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.Spot22Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

/**
 * Two-column spot grid of the spot home; each cell is a Spot22ListItem.
 */
public class SpotStyle22Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    private Map<String, String> module_data;
    private String className;

    public SpotStyle22Adapter(Context context, String sign, Map<String, String> module_data) {
        super(context);
        this.sign = sign;
        this.module_data = module_data;
        // The detail screen class comes from the spotLiveDetailStyle attribute, with the standard
        // live detail class as the fallback.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", Spot22Go2Util.CLASS_LIVE_DETAIL);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // All view types get the same cell kind, since createItem ignores viewType.
        Spot22BaseViewHolder holder = createItem(parent);
        holder.setParams(sign, module_data);
        holder.setGotoClass(className);
        holder.setImageSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base adapter binds first. The line after it assumes every item is a SpotBean.
        super.onBindViewHolder(holder, position, isItem);
        ((Spot22BaseViewHolder) holder).setData((SpotBean) items.get(position), position);
    }

    /**
     * The default cell is a Spot22ListItem. Subclasses return a different holder to change the
     * layout.
     */
    protected Spot22BaseViewHolder createItem(ViewGroup parent) {
        return new Spot22ListItem(mContext, parent);
    }
}
