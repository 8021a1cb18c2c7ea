package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter of RecyclerViewLayout / CCRecyclerViewLayout. The rows are untyped: subclasses cast
 * {@code items.get(i)}.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends HeaderFooterRecyclerAdapter<Object, VH> {

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
    }

    /**
     * Adds the rows at the end; null is ignored.
     */
    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        if (data == null) {
            return;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public ArrayList getItems() {
        return items;
    }
}
