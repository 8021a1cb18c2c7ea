package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * Indicator drawn under the titles. The only adapter here returns none, so CommonNavigator marks
 * the selected page by the title colour alone.
 */
public interface IPagerIndicator {
}
