/*
 * Lays out each subscription as a vertical cell with a 100 × 56dp cover over a single-line name of
 * the same width. The Holder keeps direct references to the cover and name so binding needs no
 * view lookups. On each bind, the cell gets a fresh click listener that opens the configured
 * detail screen with the subscription's id and name.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.Spot22Go2Util;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * Horizontal row of recommended subscriptions: cover and name; a tap opens the spot detail.
 */
public class Spot22SubscriptionAdapter extends RecyclerView.Adapter<Spot22SubscriptionAdapter.Holder> {

    /**
     * The adapter has no module data passed in. The module data is looked up by sign in the
     * constructor.
     */
    private Context mContext;
    private String sign;
    private String className;
    private ArrayList<SpotSubscribeBean> items = new ArrayList<>();

    public Spot22SubscriptionAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        // Uses the spotLiveDetailStyle attribute of the module found by sign, falling back to the
        // standard live detail class.
        className = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/spotLiveDetailStyle", Spot22Go2Util.CLASS_LIVE_DETAIL);
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items. Use clearData first to replace them.
     */
    public void appendData(ArrayList<SpotSubscribeBean> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is built in code, with 6dp padding around the cover and the name.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(6);
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(image, new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(56)));
        TextView name = new TextView(mContext);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(13);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // The name is limited to the cover's 100dp width, so long names are cut off with an
        // ellipsis.
        layout.addView(name, new LinearLayout.LayoutParams(SizeUtils.dp2px(100), ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout, image, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // final so the click listener below opens the bean bound at this position.
        final SpotSubscribeBean bean = items.get(position);
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.image, ImageLoaderUtil.loading_400);
        holder.name.setText(bean.getName());
        // Setting a new listener on every bind keeps a recycled cell from opening the subscription
        // it showed before.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The detail screen receives the subscription's id, and its name as the title.
                bundle.putString("id", bean.getId());
                bundle.putString("title", bean.getName());
                Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the cover and name views found at creation for reuse in every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        Holder(View itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }
}
