/*
 * Binds TV columns to RecyclerView rows. Each row shows the column name and a grid of its child
 * channels. Two actions sit beside the grid: a "change" action that pages through the channels,
 * and a "more" action that opens the column's full list. All paging state lives in tags on the
 * change view: its grid adapter, column id and next offset. Each tap reads these tags, requests
 * the next batch and writes the new offset back. Because the state sits on the recycled view, each
 * bind rewrites or clears it for the current column.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class SpotStyle22TelevisionAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;
    /**
     * Target opened by the "more" action for every column.
     */
    private String moreLink;

    /**
     * Base URL for the change requests, read once from the module data. Column, offset and count
     * are appended per request.
     */
    private String hotChannelsUrl;

    public SpotStyle22TelevisionAdapter(Context context, String sign, Map<String, String> module_data, String moreLink) {
        super(context);
        mContext = context;
        this.sign = sign;
        this.moreLink = moreLink;

        hotChannelsUrl = ConfigureUtils.getUrl(module_data, "Spot_TV_Get_Content_Change");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot22_television_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpotTelevisionBean itemBean = (SpotTelevisionBean) items.get(position);
        if (itemBean == null) {
            return;
        }

        TextView spotTelevisionTitle = holder.retrieveView(R.id.spot_television_item_title);
        NoScrollGridView spotTelevisionGridview = holder.retrieveView(R.id.spot_television_item_gridview);
        LinearLayout spotTelevisionChange = holder.retrieveView(R.id.spot_television_item_action_change);
        final ImageView television_item_action_change_sign = holder.retrieveView(R.id.spot_television_item_action_change_sign);
        LinearLayout spotTelevisionMore = holder.retrieveView(R.id.spot_television_item_action_more);

        // An empty name clears the title, so a recycled row does not keep the previous column's
        // text.
        if ((!Util.isEmpty(itemBean.getName()))) {
            spotTelevisionTitle.setText(itemBean.getName());
        } else {
            spotTelevisionTitle.setText("");
        }
        ArrayList<SpotTelevisionBean> spotList = itemBean.getChildList();
        if (spotList != null && spotList.size() > 0) {
            Util.setVisibility(spotTelevisionGridview, View.VISIBLE);
            // A new grid adapter is made on every bind and filled with this column's children.
            SpotStyle22TelevisionGridAdapter televisionGridAdapter = new SpotStyle22TelevisionGridAdapter(mContext, sign);
            spotTelevisionGridview.setAdapter(televisionGridAdapter);
            televisionGridAdapter.clearData();
            televisionGridAdapter.appendData(spotList);
            spotTelevisionChange.setTag(R.id.spot22_television_item_adapter, televisionGridAdapter);
            spotTelevisionChange.setTag(R.id.spot22_television_item_change_id, itemBean.getId());
            // The first change request starts after the children already shown. For example, 4
            // children means offset 4.
            spotTelevisionChange.setTag(R.id.spot22_television_item_change_offset, spotList.size());
            //初始化旋转动画
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.spot22_television_anim_rotate);
            spotTelevisionChange.setTag(R.id.spot22_television_item_anim_rotate, anim);
            spotTelevisionChange.setTag(R.id.spot22_television_item_anim_view, television_item_action_change_sign);
        } else {
            Util.setVisibility(spotTelevisionGridview, View.GONE);
            // No grid to change: a recycled row drops the grid adapter of the column it showed.
            spotTelevisionChange.setTag(R.id.spot22_television_item_adapter, null);
        }

        //换一换
        spotTelevisionChange.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Restarts the rotation on each tap, before the request is sent.
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.spot22_television_anim_rotate);
                television_item_action_change_sign.clearAnimation();
                television_item_action_change_sign.startAnimation(anim);
                setTelevisionChange(v);
            }
        });

        //查看更多
        spotTelevisionMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Passes the column name and id as a query fragment under mxu_params to the
                // moreLink target.
                String param = "&column_name=" + itemBean.getName() + "&column_id=" + itemBean.getId();
                Bundle bn = new Bundle();
                bn.putString("mxu_params", param);
                bn.putInt("isFromListContainer", 1);
                Go2Util.goTo(mContext, moreLink, null, null, bn);
            }
        });
    }

    /**
     * Fetches up to 6 channels from the tagged offset and replaces the grid contents with them.
     * The offset advances by the number received, e.g. 6 plus 6 gives 12. When the reply is
     * invalid or empty, the offset resets to 0 and, unless it was already 0, the request is
     * repeated, wrapping round to the first page. A column without children does nothing.
     */
    private void setTelevisionChange(final View view) {
        final SpotStyle22TelevisionGridAdapter televisionGridAdapter = (SpotStyle22TelevisionGridAdapter) view.getTag(R.id.spot22_television_item_adapter);
        if (televisionGridAdapter == null) {
            return;
        }
        final String column_id = (String) view.getTag(R.id.spot22_television_item_change_id);
        // The tag is always set alongside the adapter tag, so it holds an Integer whenever the
        // adapter check above passes.
        final int offset = (int) view.getTag(R.id.spot22_television_item_change_offset);
        // For example, column "7" at offset 6 requests hotChannelsUrl +
        // "&column_id=7&offset=6&count=6".
        String requestUrl = hotChannelsUrl + "&column_id=" + column_id + "&offset=" + offset + "&count=6";
        DataRequestUtil.getInstance(mContext).request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (!ValidateHelper.isHogeValidData(mContext, json, false)) {
                        view.setTag(R.id.spot22_television_item_change_offset, 0);
                        // The retry runs with offset 0, and a request at offset 0 never retries,
                        // so at most one extra request follows.
                        if (offset > 0) {
                            setTelevisionChange(view);
                        }
                        return;
                    }
                    ArrayList<SpotTelevisionBean> spotList = SpotJsonUtil.getSpotRelatedList(json);
                    if (spotList != null && spotList.size() > 0) {
                        televisionGridAdapter.clearData();
                        televisionGridAdapter.appendData(spotList);
                        // The grid is only replaced when the batch is non-empty. On an empty batch
                        // the previous channels stay visible.
                        view.setTag(R.id.spot22_television_item_change_offset, (offset + spotList.size()));
                    } else {
                        view.setTag(R.id.spot22_television_item_change_offset, 0);
                        if (offset > 0) {
                            setTelevisionChange(view);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure shows the reminder toast and leaves the offset as it was.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot22_television_item_action_change_remind), 100);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // A network error also keeps the offset, so the next tap retries the same page.
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot22_television_item_action_change_remind), 100);
            }
        });
    }
}
