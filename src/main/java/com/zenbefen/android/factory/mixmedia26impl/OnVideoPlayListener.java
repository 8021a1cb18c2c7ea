package com.zenbefen.android.factory.mixmedia26impl;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

/**
 * Callback asking the listener to play item at position within mediaBean.
 */
public interface OnVideoPlayListener {
    void onVideoPlay(MixMediaBean mediaBean,PlayBean item, int position,int currentTaskId,boolean mixDefinitionEnable);
}
