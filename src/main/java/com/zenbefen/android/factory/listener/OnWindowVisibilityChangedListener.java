package com.zenbefen.android.factory.listener;

/**
 * Forwards the page's window visibility (View.VISIBLE, View.GONE...) to a row.
 */
public interface OnWindowVisibilityChangedListener {
    void onWindowVisibilityChanged(int visibility);
}
