/*
 * Holds a list of SpotBean and binds each one to a Spot22RecommendItem card. Every card is
 * configured once at creation with the module's sign, its data and the detail screen to open.
 * Binding only passes the bean and its position.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.holder.Spot22RecommendItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.Spot22Go2Util;

import java.util.ArrayList;
import java.util.Map;

/**
 * Recommended spots at the top of the spot home, one full-width card each.
 */
public class Spot22RecommendAdapter extends RecyclerView.Adapter<Spot22RecommendItem> {

    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private String className;
    private ArrayList<SpotBean> items = new ArrayList<>();

    public Spot22RecommendAdapter(Context context, String sign, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = sign;
        this.module_data = module_data;
        // The detail screen class comes from the module's spotLiveDetailStyle attribute, falling
        // back to the standard live detail class.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", Spot22Go2Util.CLASS_LIVE_DETAIL);
    }

    /**
     * Empties the list and redraws.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing items, so replacing the list means calling clearData first. Every
     * change triggers a full redraw.
     */
    public void appendData(ArrayList<SpotBean> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public Spot22RecommendItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Per-card setup happens once here: sign, module data, target class and image size.
        // onBindViewHolder then only has to supply the bean.
        Spot22RecommendItem holder = new Spot22RecommendItem(mContext, parent);
        holder.setParams(sign, module_data);
        holder.setGotoClass(className);
        holder.setImageSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(Spot22RecommendItem holder, int position) {
        holder.setData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
