/*
 * Passes RefreshListLayout's load requests to a SmartRecyclerDataLoadListener. The layout hands
 * itself to that listener as the SmartRecyclerListener, and the listener reports back through it.
 * The class is concrete but defines none of that interface's methods, so showData, showFailure,
 * stopRefresh and setPullLoadEnable come from RefreshListLayout or its parents.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.RefreshListLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * Pull-to-refresh / load-more list of a BaseSimpleSmartRecyclerAdapter; loads go to the
 * SmartRecyclerDataLoadListener.
 */
public class SmartRecyclerViewLayout extends RefreshListLayout implements SmartRecyclerListener {
    private SmartRecyclerDataLoadListener mLoadListener;

    public SmartRecyclerViewLayout(Context context) {
        super(context);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener loadListener) {
        mLoadListener = loadListener;
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        // Only BaseSimpleSmartRecyclerAdapter is accepted here; the adapter goes to the inherited
        // setListAdapter.
        setListAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onLoad(boolean isRefresh) {
        // setSmartRecycleDataLoadListener must have been called before the first load, since
        // mLoadListener is used here without a null check.
        mLoadListener.onLoadMore(this, isRefresh);
    }
}
