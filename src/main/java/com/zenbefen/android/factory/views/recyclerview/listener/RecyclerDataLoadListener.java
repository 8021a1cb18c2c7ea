package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Page loader of RecyclerViewLayout: called on pull-to-refresh and startRefresh (isRefresh true)
 * and when load-more reaches the end of the list (false). The page ends the load through the
 * given listener (showData, showEmpty, showFailure or stopRefresh).
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener listener, boolean isRefresh);
}
