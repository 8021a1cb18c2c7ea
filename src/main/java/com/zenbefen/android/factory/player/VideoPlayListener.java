package com.zenbefen.android.factory.player;

/**
 * Callbacks from the video player to the screen that hosts it.
 */
public interface VideoPlayListener {

    void back();

    void fullScreen();

    void share();

    void comment();

    void finish();

    /**
     * The play bean has no stream address; the host may resolve one for this id.
     */
    void loadVideoUrl(String id);
}
