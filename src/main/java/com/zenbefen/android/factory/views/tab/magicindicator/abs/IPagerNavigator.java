package com.zenbefen.android.factory.views.tab.magicindicator.abs;

/**
 * What MagicIndicator shows and forwards the ViewPager's page events to.
 */
public interface IPagerNavigator {
    /**
     * Builds the navigator's views once it is set on the indicator.
     */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
