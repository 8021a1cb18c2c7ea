package com.zenbefen.android.factory.interfaces;

/**
 * A row asks its adapter to remove the item at this data position.
 */
public interface OnItemRemoveListener {
    void removeItem(int position);
}
