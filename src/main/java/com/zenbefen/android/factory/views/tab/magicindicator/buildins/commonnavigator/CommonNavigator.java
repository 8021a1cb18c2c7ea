package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.abs.IPagerNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Horizontal strip of the adapter's titles. The selected title is told so and the strip scrolls
 * to keep it centred, following the pager while it scrolls.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mSelectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mTitleContainer = new LinearLayout(context);
        mScrollView.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * true: the titles share the width evenly; false: each keeps its width and the strip scrolls.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mTitleContainer.removeAllViews();
        mScrollView.setFillViewport(mAdjustMode);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mAdjustMode ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.weight = mAdjustMode ? 1 : 0;
            mTitleContainer.addView((View) title, lp);
        }
        if (count > 0) {
            onPageSelected(Math.min(mSelectedIndex, count - 1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View current = mTitleContainer.getChildAt(position);
        if (current == null) {
            return;
        }
        View next = mTitleContainer.getChildAt(position + 1);
        float target = centreScrollX(current);
        if (next != null) {
            target += (centreScrollX(next) - target) * positionOffset;
        }
        mScrollView.scrollTo((int) target, 0);
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedIndex = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // Posted: before the first layout the titles have no position yet.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                View selected = mTitleContainer.getChildAt(mSelectedIndex);
                if (selected != null) {
                    mScrollView.smoothScrollTo(centreScrollX(selected), 0);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do: the titles change on selection and the strip follows onPageScrolled.
    }

    /**
     * The scroll position that puts the title in the middle of the strip.
     */
    private int centreScrollX(View title) {
        return title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
    }
}
