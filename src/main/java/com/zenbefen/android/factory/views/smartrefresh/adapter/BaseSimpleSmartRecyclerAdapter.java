package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.HeaderFooterRecyclerAdapter;

import java.util.List;

/**
 * Typed adapter of SmartRecyclerViewLayout.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends HeaderFooterRecyclerAdapter<T, VH> {

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Holder of the header or footer row; adapters that show a header override it with their
     * own holder type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Adds the rows at the end; null is ignored.
     */
    public void appendData(List<T> data) {
        if (data == null) {
            return;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }
}
