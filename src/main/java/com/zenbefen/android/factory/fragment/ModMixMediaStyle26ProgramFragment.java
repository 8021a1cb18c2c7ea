/*
 * Lists one channel's programs for a time zone, loaded from the "program" API into a
 * SmartRecyclerViewLayout. The host sets the channel, zone, listeners, sign and pager index
 * through setters before the view is created, because initView copies them into the adapter at
 * that point. getContentView builds the view and starts a refresh. onLoadMore requests and parses
 * the programs, replaces the adapter data and scrolls to a live program. refreshUiOnly redraws the
 * rows without a new request.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.MixMediaStyle26ProgramAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.mixmedia26impl.OnProgramSelectedListener;
import com.zenbefen.android.factory.mixmedia26impl.OnVideoPlayListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMixMediaStyle26ProgramFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout rvProgram;
    private MixMediaStyle26ProgramAdapter mAdapter;
    /**
     * Sent as the zone parameter; if setZone is never called, the URL carries "&zone=2147483647".
     */
    private int zone = Integer.MAX_VALUE;
    /**
     * Taken from the "id" argument in getModuleData, or from setChannelId.
     */
    private String channelId;
    private MixMediaBean channelBean;

    //自定义监听===================================================
    private OnVideoPlayListener onVideoPlayListener;
    private OnProgramSelectedListener onProgramSelectedListener;
    /**
     * Passed to the adapter in initView; stays -1 unless setIndexInViewPager is called first.
     */
    private int indexInViewPager = -1;
    private String sign;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // A new view is inflated on every call. Setter values are read now, so setter calls made
        // after this change only the fields, not the adapter.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia26_program_fragment_layout, null);
        initView();
        initData();
        return mContentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the base class's layout_4 container and drops the reference when the view is
        // destroyed.
        if (layout_4 != null) {
            layout_4.removeAllViews();
            layout_4 = null;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hides the action bar both by flag and by visibility, since the program list has no
        // action bar of its own.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Without arguments, channelId keeps whatever setChannelId set.
        channelId = bundle.getString("id");
    }


    private void initView() {
        rvProgram = mContentView.findViewById(R.id.fragment_program_list);
        //重要设置
        rvProgram.setPullRefreshEnable(false);
        // With pulling turned off in both directions, the refresh started in initData is the only
        // trigger for onLoadMore shown here.
        rvProgram.setPullLoadEnable(false);
        rvProgram.setSmartRecycleDataLoadListener(this);

        mAdapter = new MixMediaStyle26ProgramAdapter(mContext);
        mAdapter.setConfig(sign, module_data);
        mAdapter.setOnVideoPlayListener(onVideoPlayListener);
        mAdapter.setOnProgramSelectedListener(onProgramSelectedListener);
        mAdapter.setChannelBean(channelBean);
        mAdapter.setIndexInViewPager(indexInViewPager);
        rvProgram.setAdapter(mAdapter);
    }

    private void initData() {
        rvProgram.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener recycleView, final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "program");
        url += "&channel_id=" + channelId;
        url += "&zone=" + zone;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // When validation fails, a payload that is not empty-like shows the failure view;
                // "", "[]", "\"\"", "null" (any case) and "{}" show the empty view.
                if (!ValidateHelper.isValidData(mContext, s)) {
                    if (!TextUtils.isEmpty(s) && !s.equals("[]") && !s.equals("\"\"") && !s.equalsIgnoreCase("null") && !s.equals("{}")) {
                        rvProgram.showFailure();
                    } else {
                        rvProgram.showEmpty();
                    }
                    return;
                }
                ArrayList<PlayBean> list = MixMediaJsonParse.parseProgramData(s);
                // A valid response that parses to no programs also shows the empty view.
                if (ListUtils.isEmpty(list)) {
                    rvProgram.showEmpty();
                    return;
                }

                //清空数据
                mAdapter.clearData();
                //添加数据
                mAdapter.appendData(list);
                //显示
                rvProgram.showData(true);
                rvProgram.stopRefresh();

                //初始展示的时候，能够滚到当前直播的位置
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isLive()) {
                        rvProgram.getRecyclerView().scrollToPosition(i);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Any network error shows the failure view, with no retry here.
                rvProgram.showFailure();
            }
        });
    }


    /*
     * 只刷新界面 高亮等
     * */

    public void refreshUiOnly() {

        // Redraws the rows only, for example to update highlights, without a new request; it does
        // nothing before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }


    /*
     * 设置时间段
     * */
    public void setZone(int zone) {
        this.zone = zone;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelBean(MixMediaBean channelBean) {
        this.channelBean = channelBean;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    public void setOnProgramSelectedListener(OnProgramSelectedListener onProgramSelectedListener) {
        this.onProgramSelectedListener = onProgramSelectedListener;
    }

    public void setIndexInViewPager(int indexInViewPager) {
        this.indexInViewPager = indexInViewPager;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
