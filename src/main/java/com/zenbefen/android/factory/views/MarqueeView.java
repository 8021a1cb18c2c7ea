/*
 * Flips through pages built by an IMarqueeItem callback, one per list element, each sliding in
 * from below while the old one leaves upward. The caller sets the list, the callback and the click
 * listener, then calls start, which rebuilds every page. A list set later has no effect until
 * start runs again.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical marquee: one page per element of the news list, built by the IMarqueeItem callback;
 * the pages scroll up one after another every 3 seconds.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private List<?> mNewsList = new ArrayList<>();
    private IMarqueeItem mMarqueeItem;
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Offsets are fractions of the view's own height: the new page rises from one height below
        // while the old page moves one height up, each over ANIM_DURATION ms.
        setInAnimation(newSlide(1f, 0f));
        setOutAnimation(newSlide(0f, -1f));
    }

    private Animation newSlide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setNewsList(List<?> newsList) {
        mNewsList = newsList;
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeItem) {
        mMarqueeItem = marqueeItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Rebuilds the pages from the list and starts flipping when there is more than one.
     */
    public void start() {
        // Flipping stops and all pages are removed first, so calling start again does not stack
        // duplicate pages.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < mNewsList.size(); i++) {
            // The index is copied into a final so each page's listener reports its own position.
            final int position = i;
            final View page = mMarqueeItem.getItemView(i, mNewsList.get(i));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, page);
                }
            });
            addView(page);
        }
        // With one page or an empty list nothing flips.
        if (mNewsList.size() > 1) {
            startFlipping();
        }
    }

    public interface IMarqueeItem {
        View getItemView(int position, Object item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
