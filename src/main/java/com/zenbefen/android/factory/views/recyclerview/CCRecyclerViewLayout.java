package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RecyclerViewLayout of the spot home, which also refreshes with the pull spinner on request.
 */
public class CCRecyclerViewLayout extends RecyclerViewLayout {

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The refresh view holding the list: this layout itself.
     */
    public RecyclerViewLayout getxRefreshRecycleView() {
        return this;
    }

    /**
     * Shows the pull spinner, even over rows, and asks the listener for a refresh.
     */
    public void startRefreshWithAnim() {
        setRefreshing();
        onLoad(true);
    }
}
