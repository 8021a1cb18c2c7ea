/*
 * Builds GradientDrawable backgrounds in code: a rounded solid fill, the same with a border, or a
 * gradient with separate corner radii.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * GradientDrawable builders for rounded backgrounds.
 */
public class ShapeUtil {

    public static Drawable getDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels and applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        // The cast holds because the plain builder always returns a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Gradient with its own corner radii; orientation 2 runs top to bottom, any other value left
     * to right.
     */
    public static Drawable getRoundDrawable(int orientation, int[] colors, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable(orientation == 2
                ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // setCornerRadii takes x and y pairs in order top-left, top-right, bottom-right,
        // bottom-left, so topLeft 8 gives an 8 px circular corner.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
