/*
 * Calls a SmartRecyclerDataLoadListener makes on the list to switch load-more and end a load.
 */
package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * The list handed to SmartRecyclerDataLoadListener.onLoadMore.
 */
public interface SmartRecyclerListener {
    void setPullLoadEnable(boolean enable);

    void showData(boolean loaded);

    void showFailure();

    void stopRefresh();
}
