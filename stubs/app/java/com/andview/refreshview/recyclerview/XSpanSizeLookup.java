// Stand-in for XRefreshView's com.andview.refreshview.recyclerview.XSpanSizeLookup (a library not
// served here): the span lookup that gives the header and footer rows of a list adapter the
// whole grid row. The list layouts install it on a GridLayoutManager that has no lookup of its own.
package com.andview.refreshview.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.views.recyclerview.adapter.HeaderFooterRecyclerAdapter;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HeaderFooterRecyclerAdapter adapter;
    private final int spanSize;

    public XSpanSizeLookup(HeaderFooterRecyclerAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? spanSize : 1;
    }
}
