/*
 * A GridLayoutManager that prints and swallows any exception thrown while laying out children,
 * leaving that pass unfinished instead of crashing. It also refuses span size lookups of the
 * XSpanSizeLookup type.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.XSpanSizeLookup;

public class Spot22FixedSpanGridLayoutManager extends GridLayoutManager {


    public Spot22FixedSpanGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Spot22FixedSpanGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public Spot22FixedSpanGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        // An XSpanSizeLookup is dropped and the lookup already in place stays, so spans set for
        // this grid are not replaced.
        if(spanSizeLookup instanceof XSpanSizeLookup){
            return;
        }
        super.setSpanSizeLookup(spanSizeLookup);
    }
}
