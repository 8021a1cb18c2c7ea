/*
 * Clips the drawn picture to a rounded rectangle the size of the view, rebuilding the path from
 * the current width and height on each draw. With no positive radius, drawing is exactly as in
 * ImageView.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners.
 */
public class RoundImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corner radius in dp (the configured number); 0 means square corners.
     */
    public void setBorderRadius(int radius) {
        // Example: 8 at density 2.0 gives a 16px radius.
        mRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.reset();
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            // The clip must come before super.onDraw so the picture itself is cut.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
