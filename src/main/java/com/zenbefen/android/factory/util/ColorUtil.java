package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {

    /** "#RRGGBB" / "#AARRGGBB" -> colour int; 0 when the text is not a colour. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
