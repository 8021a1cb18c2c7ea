/*
 * Declares the calls a page loader makes on the list: read its adapter, switch load-more on or
 * off, and end a refresh or load.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * The list handed to RecyclerDataLoadListener.onLoadMore.
 */
public interface RecyclerListener {
    BaseSimpleRecycleAdapter getAdapter();

    void setPullLoadEnable(boolean enable);

    void showData(boolean loaded);

    void showFailure();

    void stopRefresh();
}
