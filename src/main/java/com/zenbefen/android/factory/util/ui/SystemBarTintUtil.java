package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.view.View;

/**
 * Status bar styling.
 */
public class SystemBarTintUtil {

    /**
     * Dark status-bar icons (for a light status bar).
     */
    public static void StatusBarDarkMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
