/*
 * Feeds a grid of TV channels: each cell is a 16:9 picture with a single-line name of the same
 * width. Sizes are computed once from the screen width, and cells are reused through convertView.
 * On each bind, the cell gets a click listener that opens the configured live module with the
 * channel's id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * Child channels of a TV column, shown in the column's grid. A tap opens the configured live
 * module with the channel id.
 */
public class SpotStyle22TelevisionGridAdapter extends BaseAdapter {

    /**
     * Only the context is kept; the sign is used in the constructor and not stored.
     */
    private Context mContext;
    /**
     * The module opened on a tap, taken from the Spot_TV_Hot_Channel_Link attribute, with
     * ModLiveStyle8 as the fallback.
     */
    private String className;
    private int imgWidth;
    private int imgHeight;
    private ArrayList<SpotTelevisionBean> items = new ArrayList<>();

    public SpotStyle22TelevisionGridAdapter(Context context, String sign) {
        this.mContext = context;
        className = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/Spot_TV_Hot_Channel_Link", "ModLiveStyle8");
        // Three cells a row between 12dp margins, 16:9 pictures.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(12) * 4) / 3;
        // For example, with a screen width of 1080 and 12dp = 36 px, the width is (1080 - 144) / 3
        // = 312 px and the height is 312 * 9 / 16 = 175 px, rounded down by integer division.
        imgHeight = imgWidth * 9 / 16;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items. Use clearData first to replace them.
     */
    public void appendData(ArrayList<SpotTelevisionBean> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpotTelevisionBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is. Only a null convertView builds a new cell.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(imgWidth, imgHeight));
            TextView name = new TextView(mContext);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(13);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setPadding(0, SizeUtils.dp2px(4), 0, SizeUtils.dp2px(8));
            cell.addView(name, new LinearLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final SpotTelevisionBean bean = items.get(position);
        // Child 0 is the image and child 1 is the name, in the order the cell adds them.
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), (ImageView) cell.getChildAt(0), ImageLoaderUtil.loading_400);
        ((TextView) cell.getChildAt(1)).setText(bean.getName());
        // A new listener on each call keeps a reused cell from opening the channel it showed
        // before.
        cell.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // The configured class name is passed as the module sign, with the channel id in
                // the bundle.
                Go2Util.goTo(mContext, className, null, null, bundle);
            }
        });
        return cell;
    }
}
