/*
 * Shows a toast for a message or a string resource, with the int type choosing how long it stays.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

/** Toasts; type 100 is a long toast, any other a short one. */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0);
    }

    public static void showToast(Context context, String msg, int type) {
        // Only type 100 gives LENGTH_LONG; the 0 from the two-argument form gives a short toast.
        Toast.makeText(context, msg, type == 100 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int type) {
        showToast(context, context.getString(resId), type);
    }
}
