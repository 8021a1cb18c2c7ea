/*
 * Base click listener that ignores any click arriving within 500 ms of the last accepted one and
 * passes the rest to onClickEffective, with the clicked view in both arguments.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;

public abstract class MixList13OnVideoClicker implements View.OnClickListener {
    public abstract void onClickEffective(View view, View position);

    /**
     * Static, so the 500 ms window is shared by every instance, and a click on one view blocks
     * clicks on any other.
     */
    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        onClickEffective(v, v);
    }
}
