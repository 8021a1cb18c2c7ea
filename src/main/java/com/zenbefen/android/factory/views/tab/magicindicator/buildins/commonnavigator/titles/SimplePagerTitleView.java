/*
 * A tab title that switches its text between two stored colours as CommonNavigator reports which
 * page is selected.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Title text in the normal colour, or the selected colour while its page is selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Single line, so a long title never wraps in the strip.
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // The colour is applied at once, so the title shows it before any selection event arrives.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // This setter only stores the colour; it first shows on the next onSelected, and stays 0
        // (transparent) if never set.
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }
}
