/*
 * Reads colours and strings through the application context from ContextUtils. setVisibility skips
 * a null view.
 */
package com.zenbefen.android.util;

import android.view.View;

import com.zenbefen.android.factory.util.ContextUtils;

/** Resources through the application context. */
public class ResourceUtils {

    public static int getColor(int res) {
        // Resources.getColor(int) resolves the colour without any theme.
        return ContextUtils.getApplicationContext().getResources().getColor(res);
    }

    public static String getString(int res) {
        return ContextUtils.getApplicationContext().getString(res);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
