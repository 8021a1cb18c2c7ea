/*
 * Reuses SpotStyle22Adapter's setup and binding but swaps each cell for a full-width
 * Spot22RecommendItem. The module data is looked up by sign instead of being passed in.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.holder.Spot22BaseViewHolder;
import com.zenbefen.android.factory.holder.Spot22RecommendItem;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * "My spots" list: one full-width Spot22RecommendItem card per spot.
 */
public class SpotStyle22SpotListAdapter extends SpotStyle22Adapter {

    public SpotStyle22SpotListAdapter(Context context, String sign) {
        // The module data is fetched by sign before the parent constructor reads the detail style
        // from it.
        super(context, sign, ConfigureUtils.getModuleData(sign));
    }

    @Override
    protected Spot22BaseViewHolder createItem(ViewGroup parent) {
        return new Spot22RecommendItem(mContext, parent);
    }
}
