package com.zenbefen.android.factory.listener;

/**
 * The new remind state of a spot notice: true = reminder on.
 */
public interface SpotRemindListener {
    void setRemindStatue(boolean status);
}
