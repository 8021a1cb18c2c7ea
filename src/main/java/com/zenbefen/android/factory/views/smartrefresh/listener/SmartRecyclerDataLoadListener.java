package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * Page loader of SmartRecyclerViewLayout: isRefresh is true on pull-to-refresh and startRefresh,
 * false on load-more at the end of the list.
 */
public interface SmartRecyclerDataLoadListener {
    void onLoadMore(SmartRecyclerListener listener, boolean isRefresh);
}
