package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andview.refreshview.recyclerview.XSpanSizeLookup;
import com.zenbefen.android.factory.views.recyclerview.adapter.HeaderFooterRecyclerAdapter;

/**
 * Shared body of RecyclerViewLayout and SmartRecyclerViewLayout: a RecyclerView (vertical
 * LinearLayoutManager until the page sets another) inside a SwipeRefreshLayout, a load-more
 * footer, and the loading, empty and failure views. Exactly one of list, loading, empty and
 * failure shows; the list shows at first.
 */
public abstract class RefreshListLayout extends FrameLayout {
    protected RecyclerView mRecyclerView;
    protected HeaderFooterRecyclerAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private View mLoadingView;
    private View mEmptyView;
    private View mFailureView;
    private TextView mFooterView;
    private View mHeaderView;
    private boolean mPullLoadEnable;
    private boolean mLoadingMore;

    public RefreshListLayout(Context context) {
        this(context, null);
    }

    public RefreshListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context) {
            @Override
            public void setLayoutManager(LayoutManager layout) {
                super.setLayoutManager(layout);
                setFullSpanLookup();
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Also called after a layout that changes the visible rows, so a page shorter
                // than the screen goes on loading while load-more is on.
                if (mPullLoadEnable && !mLoadingMore && !mSwipeLayout.isRefreshing() && mAdapter != null
                        && mAdapter.getAdapterItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
                    mLoadingMore = true;
                    // Posted: the page may change the adapter, which is not allowed during a layout.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onLoad(false);
                        }
                    });
                }
            }
        });
        mSwipeLayout = new SwipeRefreshLayout(context);
        mSwipeLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoad(true);
            }
        });
        addView(mSwipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmptyView = newStateText("暂无数据");
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFailureView = newStateText("加载失败，点击重试");
        addView(mFailureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFailureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        mFooterView = newStateText("正在加载…");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        showState(mSwipeLayout);
    }

    private TextView newStateText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Calls the page's listener; isRefresh false means the next page.
     */
    protected abstract void onLoad(boolean isRefresh);

    protected void setListAdapter(HeaderFooterRecyclerAdapter adapter) {
        mAdapter = adapter;
        adapter.setHeaderView(mHeaderView);
        adapter.setFooterView(mPullLoadEnable ? mFooterView : null);
        mRecyclerView.setAdapter(adapter);
        setFullSpanLookup();
    }

    /**
     * In a grid the header and footer take the whole row, unless the page set its own lookup.
     */
    private void setFullSpanLookup() {
        if (mAdapter != null && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            if (manager.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                manager.setSpanSizeLookup(new XSpanSizeLookup(mAdapter, manager.getSpanCount()));
            }
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mSwipeLayout.setEnabled(enable);
    }

    /**
     * Load-more on: a footer row shows and reaching it asks the page for the next page.
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mLoadingMore = false;
        if (mAdapter != null) {
            mAdapter.setFooterView(enable ? mFooterView : null);
        }
    }

    /**
     * Header row at position 0 (the adapter's getStart() becomes 1).
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        if (mAdapter != null) {
            mAdapter.setHeaderView(headerView);
        }
    }

    public void removeHeaderView() {
        setHeaderView(null);
    }

    /**
     * Refreshes as a pull would (even when pull-to-refresh is off): the loading view while the
     * list has no rows, else the pull spinner; then the listener's onLoadMore(.., true).
     */
    public void startRefresh() {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            showState(mLoadingView);
        } else {
            setRefreshing();
        }
        onLoad(true);
    }

    /**
     * Shows the pull spinner and the rows.
     */
    protected void setRefreshing() {
        showState(mSwipeLayout);
        mSwipeLayout.setRefreshing(true);
    }

    /**
     * Ends a refresh or load-more and shows the rows (the flag is not used: both show them).
     */
    public void showData(boolean loaded) {
        endLoading();
        showState(mSwipeLayout);
    }

    public void showEmpty() {
        endLoading();
        showState(mEmptyView);
    }

    /**
     * Failure view; tapping it calls startRefresh().
     */
    public void showFailure() {
        endLoading();
        showState(mFailureView);
    }

    /**
     * Ends a refresh or load-more; the loading view gives way to the list, other views stay.
     */
    public void stopRefresh() {
        endLoading();
        if (mLoadingView.getVisibility() == VISIBLE) {
            showState(mSwipeLayout);
        }
    }

    private void endLoading() {
        mSwipeLayout.setRefreshing(false);
        mLoadingMore = false;
    }

    private void showState(View shown) {
        // The list hides without leaving the SwipeRefreshLayout, so the empty view can still
        // be pulled to refresh.
        mRecyclerView.setVisibility(shown == mSwipeLayout ? VISIBLE : INVISIBLE);
        mLoadingView.setVisibility(shown == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(shown == mEmptyView ? VISIBLE : GONE);
        mFailureView.setVisibility(shown == mFailureView ? VISIBLE : GONE);
    }
}
