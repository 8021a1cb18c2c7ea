package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ContextUtils;

/**
 * Drawables of the app's theme (one theme here: the app's own resources).
 */
public class ThemeUtil {

    public static Drawable getDrawable(int drawableRes) {
        return ContextUtils.getApplicationContext().getResources().getDrawable(drawableRes, null);
    }

    public static void setImageResource(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }
}
