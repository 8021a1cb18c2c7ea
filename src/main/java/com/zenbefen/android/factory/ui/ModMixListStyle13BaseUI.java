/*
 * Base view holder for MixList13 rows. A subclass builds the item view, then assignView must run
 * before the other methods, which otherwise see null views. After that, setImageSize, setData and
 * the listener setters act on whichever tagged views were found. Any view field stays null when a
 * layout omits its tag, so imageView and removeView are checked before use.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixList13OnVideoClicker;
import com.zenbefen.android.factory.bean.Mix13Bean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * Row of the MixList13 list. Row classes tag their views "title", "brief", "image", "remove" and
 * "divider"; assignView finds them. Header and footer wrappers have none of them.
 */
public class ModMixListStyle13BaseUI extends RVBaseViewHolder {

    protected Context mContext;
    protected String sign;
    /**
     * Last bound adapter position. setData and setVideoListener write it, and the remove click
     * reads it at click time, so a recycled holder reports its current row.
     */
    protected int position;
    protected DoNextListener refreshListener;
    protected TextView titleView;
    protected TextView briefView;
    protected ImageView imageView;
    protected View removeView;
    protected View dividerView;

    public ModMixListStyle13BaseUI(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public void assignView() {
        titleView = itemView.findViewWithTag("title");
        briefView = itemView.findViewWithTag("brief");
        imageView = itemView.findViewWithTag("image");
        removeView = itemView.findViewWithTag("remove");
        dividerView = itemView.findViewWithTag("divider");
    }

    public void setParams(String sign) {
        this.sign = sign;
    }

    public void setImageSize() {
        // A third of the screen at 4:3.
        if (imageView != null) {
            // Example: WIDTH 1080 gives 360 wide, and ((1080/3)*3)/4 gives 270 high. With integer
            // division and WIDTH 1000, it gives 333 by 249.
            imageView.getLayoutParams().width = Variable.WIDTH / 3;
            imageView.getLayoutParams().height = Variable.WIDTH / 3 * 3 / 4;
        }
    }

    public void setData(Mix13Bean bean, int position, Mix13Bean nextBean) {
        this.position = position;
        setSubscribeData(bean);
        if (imageView != null) {
            // Rows without an index picture hide the image entirely instead of leaving an empty
            // box.
            if (TextUtils.isEmpty(bean.getIndexpic())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), imageView, ImageLoaderUtil.loading_400);
            }
        }
        // The last row has no separator under it.
        Util.setVisibility(dividerView, nextBean == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Re-binds the texts of the row (also used for partial updates).
     */
    public void setSubscribeData(Mix13Bean bean) {
        Util.setText(titleView, bean.getTitle());
        Util.setText(briefView, bean.getBrief());
    }

    public void setListener(final OnItemRemoveListener listener) {
        if (removeView == null) {
            return;
        }
        removeView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Reads the position field when clicked, not the value at the time the listener
                // was attached.
                listener.removeItem(position);
            }
        });
    }

    public void setVideoListener(MixList13OnVideoClicker listener, int position) {
        // Only stores position. The listener receives just the clicked view and gets no position
        // from this call.
        this.position = position;
        if (imageView != null) {
            imageView.setOnClickListener(listener);
        }
    }

    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
