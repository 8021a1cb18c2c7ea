package com.zenbefen.android.factory.mixmedia26impl;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

/**
 * Callback asking the listener to play a program of a channel in a player of the given size.
 */
public interface OnVideoPlayListener {
    void onVideoPlay(MixMediaBean channelBean, PlayBean playBean, int width, int height, boolean isLiveCategory);
}
