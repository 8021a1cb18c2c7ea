package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Holder that finds each child view once and offers setters by view id.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView textView = retrieveView(viewId);
        textView.setText(text);
    }

    public void setTexColor(int viewId, int color) {
        TextView textView = retrieveView(viewId);
        textView.setTextColor(color);
    }

    /**
     * Loads the width x height thumbnail of the picture into the ImageView.
     */
    public void setImageView(int viewId, String url, int width, int height) {
        setImageView(viewId, url, width, height, 0);
    }

    public void setImageView(int viewId, String url, int width, int height, int placeholder) {
        ImageView imageView = retrieveView(viewId);
        ImageLoaderUtil.loadingImg(itemView.getContext(), Util.getImageUrlByWidthHeight(url, width, height), imageView, placeholder);
    }

    /**
     * Shows a drawable; goes through the loader with no URL so a load still pending for this
     * recycled view cannot replace it later.
     */
    public void setImageResource(int viewId, int resId) {
        ImageView imageView = retrieveView(viewId);
        ImageLoaderUtil.loadingImg(itemView.getContext(), null, imageView, resId);
    }

    public void setVisibiity(int viewId, boolean visible) {
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int viewId, int visibility) {
        retrieveView(viewId).setVisibility(visibility);
    }
}
