package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * Pull-to-refresh / load-more list of a BaseSimpleRecycleAdapter; loads go to the
 * RecyclerDataLoadListener set with setListLoadCall.
 */
public class RecyclerViewLayout extends RefreshListLayout implements RecyclerListener {
    private RecyclerDataLoadListener mListLoadCall;

    public RecyclerViewLayout(Context context) {
        super(context);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        mListLoadCall = listLoadCall;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        setListAdapter(adapter);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return (BaseSimpleRecycleAdapter) mAdapter;
    }

    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    /**
     * The frame itself does not scroll: scrolling it to its top brings the list back to its first row.
     */
    @Override
    public void scrollTo(int x, int y) {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    protected void onLoad(boolean isRefresh) {
        mListLoadCall.onLoadMore(this, isRefresh);
    }
}
