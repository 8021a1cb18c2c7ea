package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * Creates the player view the app uses.
 */
public class VideoPlayer {

    public static VideoPlayerBase createVideoPlayer(Context context) {
        return new VideoPlayerBase(context);
    }
}
