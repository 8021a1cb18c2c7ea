package com.zenbefen.android.factory.listeners;

/**
 * The player entered (true) or left (false) portrait full screen.
 */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean isFull);
}
