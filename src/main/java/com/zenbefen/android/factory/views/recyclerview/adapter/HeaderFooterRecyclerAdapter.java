package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shared part of BaseSimpleRecycleAdapter and BaseSimpleSmartRecyclerAdapter: the rows in
 * {@code items}, an optional header row before them and an optional load-more footer after them.
 * Subclasses create and bind the item rows with data positions (header offset already taken off).
 */
public abstract class HeaderFooterRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context mContext;
    protected ArrayList<T> items = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;

    public HeaderFooterRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Wraps the header or footer view in a holder.
     */
    public abstract VH getViewHolder(View view);

    /**
     * Creates the holder of an item row.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /**
     * Binds the item at data index {@code position}; subclasses call super first.
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * Number of rows before the first item: 1 with a header, else 0.
     */
    public int getStart() {
        return mHeaderView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return mHeaderView != null && position == 0;
    }

    /**
     * The footer shows only when load-more is on and there are items.
     */
    public boolean isFooter(int position) {
        return mFooterView != null && !items.isEmpty() && position == getItemCount() - 1;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != headerView) {
            mHeaderView = headerView;
            notifyDataSetChanged();
        }
    }

    public void setFooterView(View footerView) {
        if (mFooterView != footerView) {
            mFooterView = footerView;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getStart() + items.size() + (mFooterView != null && !items.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
            return onCreateViewHolder(parent, viewType, true);
        }
        View view = viewType == TYPE_HEADER ? mHeaderView : mFooterView;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        VH holder = getViewHolder(view);
        // The header view is one instance: a holder is never pooled, so a new header set later
        // gets a new holder instead of a pooled one wrapping the old view.
        holder.setIsRecyclable(false);
        return holder;
    }

    /**
     * Item rows are bound with their data index (adapter position minus the header).
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }
}
