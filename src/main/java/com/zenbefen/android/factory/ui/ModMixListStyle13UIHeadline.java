/*
 * Builds a one-line headline row in code: a fixed red tag followed by a marquee title. Only the
 * title is tagged, so the base holder's brief, image, remove and divider fields stay null for this
 * row. The title scrolls only while selected. setData selects it on every bind, and the owner must
 * register the listener from getOnWindowVisibilityChangedListener so the scroll stops while the
 * window is hidden and restarts when it shows.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Mix13Bean;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.util.SizeUtils;

/**
 * Headline row: a "头条" tag and a title that scrolls sideways while the page is visible.
 */
public class ModMixListStyle13UIHeadline extends ModMixListStyle13BaseUI {

    /**
     * One listener per holder. It touches titleView, so assignView must have run before any
     * visibility change arrives.
     */
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener = new OnWindowVisibilityChangedListener() {
        @Override
        public void onWindowVisibilityChanged(int visibility) {
            // The marquee of a TextView runs only while it is selected.
            titleView.setSelected(visibility == View.VISIBLE);
        }
    };

    public ModMixListStyle13UIHeadline(Context context, ViewGroup parent) {
        super(context, createView(context));
    }

    private static View createView(Context context) {
        int padding = SizeUtils.dp2px(12);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tag = new TextView(context);
        tag.setText("头条");
        tag.setTextSize(12);
        tag.setTextColor(Color.WHITE);
        tag.setBackgroundColor(Color.parseColor("#FD5056"));
        tag.setPadding(padding / 3, 0, padding / 3, 0);
        root.addView(tag);
        TextView title = new TextView(context);
        title.setTag("title");
        title.setTextSize(15);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        title.setMarqueeRepeatLimit(-1);
        title.setPadding(padding / 2, 0, 0, 0);
        // Weight 1 bounds the title to the space after the tag, which a marquee needs in order to
        // scroll.
        root.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }

    @Override
    public void setData(Mix13Bean bean, int position, Mix13Bean nextBean) {
        super.setData(bean, position, nextBean);
        // Selected again on each bind, since a recycled holder may have been deselected while its
        // window was hidden.
        titleView.setSelected(true);
    }

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return onWindowVisibilityChangedListener;
    }
}
