package com.zenbefen.android.factory.interfaces;

/**
 * A row asks its page for the next step (refresh the list).
 */
public interface DoNextListener {
    void doNext();
}
