/*
 * Lists VOD episodes with a thumbnail, a duration and a title, and highlights the title of the
 * selected one. The highlight color comes from the "attrs/vodVideoItemValues" module setting, read
 * once in the constructor. Tapping an item's info area selects it, rebinds every row and reports
 * its VodBean to OnVodClickListener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

public class ModMixMedia26VodDetailAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Map<String, String> module_data;
    private int selectedPosition = -1;
    /**
     * Highlight color for the selected title unless the module setting overrides it.
     */
    private String titleColor = "#FF046FFC";
    private OnVodClickListener vodClickListener;

    public ModMixMedia26VodDetailAdapter(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        initConfiguration();
    }

    private void initConfiguration() {
        // The setting is a list of key:value pairs separated by ";", e.g. "titleColor:#FF0000;x:y"
        // sets titleColor to "#FF0000"; entries without a ":" are skipped, and keys other than
        // titleColor are ignored.
        String configItemValues = ConfigureUtils.getMultiValue(module_data, "attrs/vodVideoItemValues", "");
        String[] itemValues = configItemValues.split(";");
        for (String cur : itemValues) {
            String[] item = cur.split(":");
            if (item.length < 2) {
                continue;
            }
            if (TextUtils.equals(item[0], "titleColor")) {
                titleColor = item[1];
            }
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia26_item_vod_detail, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final VodBean bean = (VodBean) items.get(position);
        LinearLayout infoLayout = holder.retrieveView(R.id.ll_video_vod_info);
        ImageView shortcutImg = holder.retrieveView(R.id.iv_item_vod_detail_shortcut);
        ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), shortcutImg);
        TextView timeInfo = holder.retrieveView(R.id.tv_item_vod_detail_time_sum);
        Util.setText(timeInfo, bean.getDurationFormat());
        TextView title = holder.retrieveView(R.id.tv_item_vod_detail_title);
        Util.setText(title, bean.getTitle());
        // Only the selected row's title takes the configured color; all others use the
        // mixmedia26_vod_title resource color.
        if (position == selectedPosition) {
            title.setTextColor(ConfigureUtils.parseColor(titleColor));
        } else {
            title.setTextColor(Util.getColor(mContext, R.color.mixmedia26_vod_title));
        }

        infoLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The full rebind clears the highlight from the previously selected row before the
                // listener is told about the click.
                setSelectedPosition(position);
                notifyDataSetChanged();
                if (vodClickListener != null) {
                    vodClickListener.onVodClick(bean);
                }
            }
        });
    }

    /**
     * Only stores the index; a caller outside the click handler must call notifyDataSetChanged for
     * the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setVodClickListener(OnVodClickListener vodClickListener) {
        this.vodClickListener = vodClickListener;
    }

    public interface OnVodClickListener {
        void onVodClick(VodBean bean);
    }
}
