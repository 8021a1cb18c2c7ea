/*
 * Shows channel entries as picture-and-name tiles, with the picture sized from the screen width,
 * and opens a configured target page with the channel's id when a tile is tapped. Data enters only
 * through appendData and leaves through clearData, each followed by a full refresh.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class SpotStyle22LiveAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private ArrayList<SpotTelevisionBean> hotChannelsList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Target page name, read once from module config key attrs/Spot_TV_Hot_Channel_Link with
     * ModLiveStyle8 as the default.
     */
    private final String className;
    protected Map<String, String> module_data;
    private final int imgWidth;
    private final int imgHeight;
    private String sign;

    public SpotStyle22LiveAdapter(Context context, String sign, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = sign;
        hotChannelsList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        // Width is 139/375 of the screen width and height keeps a 139:81 ratio; multiplying before
        // dividing keeps integer precision: for a screen width of 1080, 1080*139/375 = 400 and
        // 400*81/139 = 233.
        imgWidth = Variable.WIDTH * 139 / 375;
        imgHeight = imgWidth * 81 / 139;

        className = ConfigureUtils.getMultiValue(module_data, "attrs/Spot_TV_Hot_Channel_Link", "ModLiveStyle8");
    }

    public void clearData() {
        hotChannelsList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<SpotTelevisionBean> items) {
        // Null or empty input returns before any refresh.
        if (items == null || items.size() == 0) {
            return;
        }
        hotChannelsList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's top-level view are not applied
        // when inflating.
        View view = mInflater.inflate(R.layout.spot22_live_item_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final SpotTelevisionBean itemBean = hotChannelsList.get(position);
        // A null entry is skipped, leaving the holder showing whatever it last displayed.
        if (itemBean == null) {
            return;
        }

        // The cast requires the image's parent to be a ConstraintLayout; the params object is
        // resized in place, and the same size is passed to the image load.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.retrieveView(R.id.spot_live_item_iv).getLayoutParams();

        params.width = imgWidth;
        params.height = imgHeight;
        holder.setImageView(R.id.spot_live_item_iv, itemBean.getIndexpic(), imgWidth, imgHeight);
        holder.setTextView(R.id.spot_live_item_title_tv, itemBean.getName());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // Only the channel id is passed, under key "id".
                Go2Util.goTo(mContext, className, null, null, bundle);
            }
        });

    }


    @Override
    public int getItemCount() {
        return hotChannelsList == null ? 0 : hotChannelsList.size();
    }

}
