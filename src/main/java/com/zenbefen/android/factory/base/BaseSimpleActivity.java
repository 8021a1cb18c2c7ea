package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.db.CacheDb;
import com.zenbefen.android.factory.views.actionbar.ModuleActionBar;
import com.zenbefen.android.library.bean.EventBean;

import java.util.Map;

/**
 * Detail-screen base. onCreate reads the Intent extras "sign" and "bundle", loads the module
 * configuration, builds the action bar and calls initActionBar(). setContentView puts the layout
 * under (or, with false, beneath an overlaid) action bar; initBaseViews() adds the loading and
 * failure views that showProgressView/showContentView/showLoadingFailureContainer switch.
 */
public class BaseSimpleActivity extends BaseFragmentActivity implements ModuleActionBar.ActionBarHost {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected CacheDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected ModuleActionBar actionBar;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected TextView mFailureRetryText;
    protected boolean mCanL2R = true;
    private FrameLayout mContentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("bundle");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(module_data.get("api"));
        fdb = CacheDb.getInstance(this);
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        if (notchAuto() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        actionBar = new ModuleActionBar(this, this);
        initActionBar();
    }

    /**
     * Sets the title from the module's "name".
     */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /**
     * Puts the layout under the action bar (actionBarAbove) or beneath the bar laid over its top.
     */
    public void setContentView(int layoutResID, boolean actionBarAbove) {
        mContentContainer = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, mContentContainer, true);
        int barHeight = Util.dip2px(45);
        if (actionBarAbove) {
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
            page.addView(mContentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            super.setContentView(page);
        } else {
            FrameLayout page = new FrameLayout(this);
            page.addView(mContentContainer);
            page.addView(actionBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
            super.setContentView(page);
        }
    }

    /**
     * Lays the loading and failure views (both gone) over the layout set by setContentView.
     */
    protected void initBaseViews() {
        mRequestLayout = BaseSimpleFragment.createRequestLayout(this);
        LinearLayout failureLayout = BaseSimpleFragment.createFailureLayout(this);
        mLoadingFailureLayout = failureLayout;
        mFailureRetryText = (TextView) failureLayout.getChildAt(0);
        BaseSimpleFragment.addOverlay(mContentContainer, mRequestLayout);
        BaseSimpleFragment.addOverlay(mContentContainer, mLoadingFailureLayout);
    }

    /**
     * Shows the loading view and hides the failure view and content (fading when fromNet).
     */
    protected void showProgressView(boolean fromNet, View content) {
        switchState(fromNet, mRequestLayout, mLoadingFailureLayout, content);
    }

    protected void showContentView(boolean fromNet, View content) {
        switchState(fromNet, content, mRequestLayout, mLoadingFailureLayout);
    }

    protected void showLoadingFailureContainer(boolean fromNet, View content) {
        switchState(fromNet, mLoadingFailureLayout, mRequestLayout, content);
    }

    private void switchState(boolean animate, View shown, View hidden1, View hidden2) {
        fade(hidden1, View.GONE, animate);
        fade(hidden2, View.GONE, animate);
        fade(shown, View.VISIBLE, animate);
    }

    private void fade(View view, int visibility, boolean animate) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        if (animate) {
            view.startAnimation(AnimationUtils.loadAnimation(this,
                    visibility == View.VISIBLE ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        view.setVisibility(visibility);
    }

    /**
     * True lets the layout extend into the display cutout.
     */
    protected boolean notchAuto() {
        return false;
    }

    /**
     * A menu added with actionBar.addMenu(menuId, view) was tapped.
     */
    @Override
    public void onMenuClick(int menuId, View v) {
    }

    /**
     * Event-bus callback; the screens register themselves with EventUtil.
     */
    public void onEventMainThread(EventBean eventBean) {
    }
}
