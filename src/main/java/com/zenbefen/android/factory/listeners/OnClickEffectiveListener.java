package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * Calls onClickEffective for a tap, dropping a repeat tap on the same listener within 500 ms of
 * the last accepted one.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private static final long CLICK_INTERVAL = 500;
    private long mLastClickTime = -CLICK_INTERVAL;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        long time = SystemClock.elapsedRealtime();
        if (time - mLastClickTime < CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = time;
        onClickEffective(v);
    }
}
