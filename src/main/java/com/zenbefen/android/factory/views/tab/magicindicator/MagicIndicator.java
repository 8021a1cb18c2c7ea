/*
 * Hosts one page navigator, which fills the indicator, and forwards page-change callbacks to it.
 * setNavigator must run before any page event, because each forwarding method calls the navigator
 * without a null check. Setting a navigator removes the earlier one's view before the new one
 * builds its own.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.abs.IPagerNavigator;

/**
 * Tab indicator following a ViewPager: shows its navigator and passes it the page events that
 * the owner forwards from ViewPager.OnPageChangeListener.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public void setNavigator(IPagerNavigator navigator) {
        mNavigator = navigator;
        removeAllViews();
        // The cast requires each navigator to also be a View; any other IPagerNavigator throws
        // ClassCastException here.
        addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.onAttachToMagicIndicator();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        mNavigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        mNavigator.onPageScrollStateChanged(state);
    }
}
