package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.db.CacheDb;
import com.zenbefen.android.factory.views.actionbar.ModuleActionBar;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * Module page base. onCreate reads the arguments ("sign", "mxu_params") and the module
 * configuration, then calls getModuleData(). onCreateView builds the page: the action bar on top
 * and layout_4 below, holding getContentView's view and the loading and failure views; then
 * initActionBar() configures the bar.
 */
public class BaseSimpleFragment extends BaseFragment implements ModuleActionBar.ActionBarHost {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected String sign;
    protected String mxu_param;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected CacheDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected ModuleActionBar actionBar;
    protected ViewGroup layout_4;
    protected View mContentView;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected boolean mCanL2R = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        fdb = CacheDb.getInstance(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        getModuleData();
    }

    /**
     * Reads sign and mxu_param from the arguments and loads module_data and api_data. Subclasses
     * call super first, then read their own arguments.
     */
    protected void getModuleData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getString("sign");
            mxu_param = arguments.getString("mxu_params");
        }
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(module_data.get("api"));
    }

    /**
     * The content is built before initActionBar, which may depend on what getContentView read
     * (ModSpotStyle22Fragment hides the bar inside a list container).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        actionBar = new ModuleActionBar(mContext, this);
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(45)));
        layout_4 = new FrameLayout(mContext);
        page.addView(layout_4, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View content = getContentView(inflater);
        if (content != null) {
            layout_4.addView(content);
        }
        addOverlay(layout_4, mRequestLayout);
        addOverlay(layout_4, mLoadingFailureLayout);
        initActionBar();
        return page;
    }

    /**
     * The page content; the base adds it to layout_4.
     */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Sets the title from the module's "name".
     */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
    }

    /**
     * Creates the loading and failure views (both gone). They are laid over the content in
     * layout_4 when the page is built.
     */
    protected void initBaseViews(View view) {
        mRequestLayout = createRequestLayout(mContext);
        mLoadingFailureLayout = createFailureLayout(mContext);
    }

    public void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }

    public void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }

    /**
     * Closes the page by finishing the host activity.
     */
    @Override
    public void goBack() {
        mActivity.finish();
    }

    /**
     * A menu added with actionBar.addMenu(menuId, view) was tapped.
     */
    @Override
    public void onMenuClick(int menuId, View v) {
    }

    /**
     * Event-bus callback; the pages register themselves with EventUtil.
     */
    public void onEventMainThread(EventBean eventBean) {
    }

    /**
     * Swipe-back gesture: leaves the page when allowed.
     */
    public void left2Right() {
        if (mCanL2R) {
            goBack();
        }
    }

    static void addOverlay(ViewGroup parent, View overlay) {
        if (overlay == null) {
            return;
        }
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        parent.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static View createRequestLayout(Context context) {
        LinearLayout layout = createStateLayout(context);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        layout.addView(text);
        return layout;
    }

    /**
     * The failure view; its first child is the retry text.
     */
    static LinearLayout createFailureLayout(Context context) {
        LinearLayout layout = createStateLayout(context);
        TextView retry = new TextView(context);
        retry.setText("加载失败，点击重试");
        retry.setTextColor(Color.GRAY);
        int padding = Util.dip2px(12);
        retry.setPadding(padding, padding, padding, padding);
        layout.addView(retry);
        return layout;
    }

    private static LinearLayout createStateLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setClickable(true);
        layout.setVisibility(View.GONE);
        return layout;
    }
}
