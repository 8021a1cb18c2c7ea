/*
 * Builds a live-TV style page: a video player on top, a current-program title bar with a menu that
 * opens a program view, and a two-column list of columns under a horizontal channel header.
 * initData runs after a 500 ms delay, or on first visibility when the page sits in a
 * ListContainer; it fetches the channel list on a background thread through a Future. Once the
 * channels are in, getProgramInfo takes the first channel, requests its programs and plays the
 * live one. A refresh goes through onLoadMore, which fills the header from the same Future and
 * then requests the column list. The result Future, the current channel and the playing item are
 * shared across these steps, and one listener from both adapters and the program view switches
 * what the player shows. Rotation swaps the page between a full landscape player and the portrait
 * layout.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.MixMediaStyle26HeaderAdapter;
import com.zenbefen.android.factory.adapter.MixMediaStyle26HomeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.beans.MixMedia26FuseBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.mixmedia26impl.OnVideoPlayListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.MixMedia26DataUtils;
import com.zenbefen.android.factory.utils.MixMedia26JsonParseUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MixMediaStyle26ProgramView;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ModMixMediaStyle26Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener, VideoPlayListener {

    /**
     * Channel id from the arguments; when non-empty it takes precedence over the first fetched
     * channel's id in the program request.
     */
    private String channelId;
    /**
     * Stays -1 until initData records the main tab index; onResume compares it with the current
     * tab before resuming playback.
     */
    private int pageInTabIndex = -1;
    // 标识是否在ListContainer中执行（新闻中启动模块）
    private boolean isFromListContainer = false;
    /**
     * Set when a column request starts and cleared on a network error, so becoming visible again
     * can retry a failed first load.
     */
    private boolean isDataRequested = false;
    /**
     * Marks the second pass of a two-pass refresh in onLoadMore: false means the channels still
     * have to be fetched first.
     */
    private boolean isChannelLoaded = false;

    private RelativeLayout rlVideoContainer;
    private LinearLayout programTitleLayout;
    private TextView tvProgramTitle;
    private SmartRecyclerViewLayout homeRecyclerView;
    private MixMediaStyle26HomeAdapter mAdapter;
    private MixMediaStyle26HeaderAdapter headerAdapter;
    private RecyclerView headerRecycler;
    private TextView headerColumnTitle;
    private MixMediaBean currentChannelBean;
    private PlayBean currentPlayingBean;
    private MixMediaStyle26ProgramView programView;
    private LinearLayout programMenuLayout;
    /**
     * Kept so that returning to portrait can put back the same top, left and right margins around
     * the player.
     */
    private int videoPlayerMargin;
    private VideoPlayerBase mVideoViewLayout;
    /**
     * Latest channel fetch; each call to getChannelList replaces it, and readers only use it after
     * it is done.
     */
    private Future<MixMedia26FuseBean> result;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = mLayoutInflater.inflate(R.layout.mixmedia26_home_layout, null);
        initViews();
        initListener();
        // 对于首刷安排在新闻中的模块，需延迟加载初始化数据
        // 不可见页的数据请求，需在页面显示时加载
        if (!isFromListContainer) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 500);
        }
        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Only the int value 1 counts; a missing key reads as 0, so the page then loads on its own
        // timer.
        isFromListContainer = getArguments().getInt("isFromListContainer") == 1;
        channelId = bundle.getString("id");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", "看电视"));
    }

    private void initViews() {
        rlVideoContainer = mContentView.findViewById(R.id.rl_video_container);
        programTitleLayout = mContentView.findViewById(R.id.video_program_title_layout);
        tvProgramTitle = mContentView.findViewById(R.id.video_program_title);
        homeRecyclerView = mContentView.findViewById(R.id.video_home_recycler);
        programView = mContentView.findViewById(R.id.video_program_layout);
        programMenuLayout = mContentView.findViewById(R.id.video_program_menu_layout);

        // The container starts with the portrait margins; onConfigurationChanged clears them for
        // landscape and restores them here.
        videoPlayerMargin = (int) getResources().getDimension(R.dimen.mixmedia26_video_player_margin);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlVideoContainer.getLayoutParams();
        lp.topMargin = videoPlayerMargin;
        lp.leftMargin = videoPlayerMargin;
        lp.rightMargin = videoPlayerMargin;

        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
        // The player is sized to the screen width minus 12 dp on each side, at a 351:195 ratio.
        // With WIDTH 1080 and 12 dp as 36 px, the width is 1008 and the height is 1008 * 195 / 351
        // = 560.
        int videoWidth = Variable.WIDTH - SizeUtils.dp2px(12) * 2;
        int videoHeight = videoWidth * 195 / 351;
        // These sizes hold only until a program plays; getProgramInfo and onVideoPlay reset the
        // base data with the channel's or item's own ratio.
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, videoWidth, videoHeight, Variable.WIDTH)
                .setTopShareBtnVisible(false)
                .setAutoRoate(false)
                .setShowTitle(false)
                .setOnVideoPlayListener(this)
                .setVideoVerticalFullListener(verticalFullListener)
                .onOrientationPortrait();
        mVideoViewLayout.hideTopView();

        rlVideoContainer.addView(mVideoViewLayout);

        // Both pull gestures are off; in this code a refresh starts only from startRefresh in
        // initData.
        homeRecyclerView.setPullLoadEnable(false);
        homeRecyclerView.setPullRefreshEnable(false);
        homeRecyclerView.setSmartRecycleDataLoadListener(this);
        // The adapter receives channelId as it stands now, so the arguments must already have been
        // read when initViews runs.
        mAdapter = new MixMediaStyle26HomeAdapter(mContext, sign, module_data);
        mAdapter.setOnVideoPlayListener(onVideoPlayListener);
        mAdapter.setChannelId(channelId);
        homeRecyclerView.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both spans and fills the row; every other position takes one of
                // the two columns.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        homeRecyclerView.getRecyclerView().setLayoutManager(gridLayoutManager);
        final int paddingLR = SizeUtils.dp2px(12);
        homeRecyclerView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Outer edges get the full padding and the inner edge gets half from each side, so
                // the gap between columns also equals paddingLR. With 36 px that is 18 + 18 on the
                // inside and 36 at the screen edges.
                int pos = parent.getChildAdapterPosition(view);
                int column = pos % 2;
                // When the header shows, position 0 gets no offsets and items shift by one, so odd
                // positions take the left column. Without it, even positions are on the left.
                if (isHeaderShow()) {
                    if (pos == 0) {
                        outRect.left = 0;
                        outRect.right = 0;
                        outRect.top = 0;
                        outRect.bottom = 0;
                    } else {
                        outRect.left = column == 0 ? paddingLR / 2 : paddingLR;
                        outRect.right = column == 0 ? paddingLR : paddingLR / 2;
                        outRect.bottom = paddingLR;
                    }
                } else {
                    outRect.left = column == 0 ? paddingLR : paddingLR / 2;
                    outRect.right = column == 0 ? paddingLR / 2 : paddingLR;
                    outRect.bottom = paddingLR;
                }
            }
        });
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia26_home_header_layout, null);
        headerRecycler = headerView.findViewById(R.id.video_header_recycler);
        headerColumnTitle = headerView.findViewById(R.id.video_header_column_title);
        // The header adapter shares the home adapter's play listener, so tapping a channel in the
        // header drives the same player.
        headerAdapter = new MixMediaStyle26HeaderAdapter(mContext);
        headerAdapter.setOnVideoPlayListener(onVideoPlayListener);
        headerAdapter.setModuleData(module_data);
        headerAdapter.setChannelId(channelId);
        headerRecycler.setAdapter(headerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        headerRecycler.setLayoutManager(linearLayoutManager);

        // The horizontal channel list is placed as the header of the main list and is filled only
        // from setHeaderData.
        homeRecyclerView.setHeaderView(headerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 对于在ListContainer中展示的模块，修复在不可见页执行数据请求的问题
        if (isFromListContainer && isVisibleToUser && (mContentView != null) && !isDataRequested) {
            initData();
        }
        if (mVideoViewLayout != null) {
            if (isVisibleToUser) {
                //视频页显示时继续播放
                mVideoViewLayout.onResume();
            } else {
                //视频页被覆盖时暂停播放
                mVideoViewLayout.onPause();
            }
        }
    }

    private void initData() {
        // Records the tab that was current when loading began, for the check in onResume.
        pageInTabIndex = Variable.CURRENT_MAIN_TAB_INDEX;
        // Starts the first channel fetch; the refresh that follows runs onLoadMore, whose first
        // pass starts its own fetch.
        initChannelAndProgram(null);
        homeRecyclerView.startRefresh();
    }

    private void initListener() {
        programMenuLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                programView.showInAnimator();
            }
        });
    }

    /**
     * The program info, then next (when given), run on the UI thread once the channels are in.
     */
    private void initChannelAndProgram(final Runnable next) {
        // The Future is stored right away and stored again on the UI thread once done, so
        // getProgramInfo reads a finished result.
        result = getChannelList(new Runnable() {
            @Override
            public void run() {
                getProgramInfo();
                // next runs only after getProgramInfo has started its request, and only if the
                // fragment is still added.
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    private Future<MixMedia26FuseBean> getChannelList(final Runnable next) {
        // A new single-thread executor is created on every call, so each refresh runs its own
        // GetChannelTask. It ends once the task and the hand-over after it have run.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Future<MixMedia26FuseBean> result = executorService.submit(new GetChannelTask());
        // Runs after the task on its thread, so the UI thread gets a done Future and never waits.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Util.getHandler(mContext).post(new Runnable() {
                    @Override
                    public void run() {
                        // A fragment that is no longer added drops the result and skips next, so
                        // no view is touched after detach.
                        if (isAdded()) {
                            ModMixMediaStyle26Fragment.this.result = result;
                            next.run();
                        }
                    }
                });
            }
        });
        // shutdown lets the two queued jobs finish but accepts no more, so the thread ends after
        // the hand-over.
        executorService.shutdown();
        return result;
    }

    private void setHeaderData(MixMedia26FuseBean bean) {
        ArrayList<MixMediaBean> channelList = bean.getChannelList();
        // An empty or missing channel list leaves the header holding the channels from the
        // previous load.
        if (ListUtils.isEmpty(channelList)) {
            return;
        }
        headerAdapter.clearData();
        headerAdapter.appendData(channelList);
    }

    private boolean isHeaderShow() {
        // True when the header has channels or the column title is visible; the item decoration
        // and the three list states depend on it.
        return headerAdapter.getItemCount() > 0 || headerColumnTitle.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs on the executor thread and blocks on the network with a 5000 timeout. It always returns
     * a bean, whose channel list stays unset when parsing gives nothing.
     */
    class GetChannelTask implements Callable<MixMedia26FuseBean> {
        @Override
        public MixMedia26FuseBean call() {
            String api = ConfigureUtils.getUrl(api_data, "channel");
            DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
            String channelJson = requestUtil.getResponse(mContext, api, 5000, Util.getRequestHeader(ContextUtils.getApplicationContext()), null);
            ArrayList<MixMediaBean> channels = MixMediaJsonParse.getLiveData(channelJson);
            MixMedia26FuseBean bean = new MixMedia26FuseBean();
            if (!ListUtils.isEmpty(channels)) {
                bean.setChannelList(channels);
            }
            return bean;
        }
    }

    private void getProgramInfo() {
        try {
            // Null only before any fetch has been started.
            if (result == null) {
                return;
            }
            // The Future is done here (see getChannelList). On failure the exception is only
            // logged, and the program view and player stay unset.
            MixMedia26FuseBean bean = result.get(5, TimeUnit.SECONDS);
            if (bean == null) {
                return;
            }
            ArrayList<MixMediaBean> channelList = bean.getChannelList();
            if (ListUtils.isEmpty(channelList)) {
                return;
            }
            // Only the first channel feeds the program view and the starting playback.
            currentChannelBean = channelList.get(0);
            if (currentChannelBean == null) {
                return;
            }
            programView.setFragmentSupportManager(getChildFragmentManager());
            programView.setSign(sign);
            programView.setOnVideoPlayListener(onVideoPlayListener);
            programView.setChannelBean(currentChannelBean);
            // The program view gets a fixed share of the screen height: with HEIGHT 1920 it is
            // 1920 * 420 / 710 = 1135 px.
            programView.setDynamicSize(LinearLayout.LayoutParams.MATCH_PARENT, Variable.HEIGHT * 420 / 710);

            // With an empty channelId and a first channel whose id is 7, the query ends with
            // "&channel_id=7&zone=0".
            String api = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + (TextUtils.isEmpty(channelId) ? currentChannelBean.getId() : channelId) + "&zone=0";
            mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    if (!ValidateHelper.isValidData(mContext, result)) {
                        return;
                    }
                    ArrayList<PlayBean> programs = MixMediaJsonParse.parseProgramData(result);
                    if (ListUtils.isEmpty(programs)) {
                        return;
                    }
                    // The first item marked live is played with the channel's own width and height
                    // ratio, and its title fills the title bar. If none is live, the player and
                    // title are left unchanged.
                    for (PlayBean bean : programs) {
                        if (bean.isLive()) {
                            currentPlayingBean = bean;
                            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, currentChannelBean.getRatioWidth(), currentChannelBean.getRatioHeight(), Variable.WIDTH);
                            mVideoViewLayout.onOrientationPortrait();
                            mVideoViewLayout.setPlayBean(bean);
                            Util.setText(tvProgramTitle, bean.getTitle());
                            break;
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorCode) {

                }
            });
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecyclerListener, final boolean isRefresh) {
        if (isRefresh) {
            // A refresh starts a new channel fetch and program request. Once the channels are in,
            // it goes on here with the same, done Future to fill the header.
            if (!isChannelLoaded) {
                initChannelAndProgram(new Runnable() {
                    @Override
                    public void run() {
                        isChannelLoaded = true;
                        onLoadMore(smartRecyclerListener, true);
                    }
                });
                return;
            }
            // Reset before the header is filled, so the next refresh starts again with a channel
            // fetch.
            isChannelLoaded = false;
            try {
                if (result != null) {
                    // The Future was done before this pass was reached, so the five-second wait
                    // does not block here.
                    MixMedia26FuseBean bean = result.get(5, TimeUnit.SECONDS);
                    if (bean != null) {
                        setHeaderData(bean);
                    }
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
        String api = ConfigureUtils.getUrl(api_data, "column");
        isDataRequested = true;
        mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    if (isRefresh) {
                        // On a refresh, a body that is non-empty but fails validation shows
                        // failure. An empty body or one of the listed empty literals ([], "",
                        // null, {}) shows the empty state.
                        if ((!TextUtils.isEmpty(result) && !result.equals("[]") && !result.equals("\"\"") && !result.equalsIgnoreCase("null") && !result.equals("{}"))) {
                            listShowFailure();
                        } else {
                            listShowEmpty();
                        }
                    } else {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    }
                    // Every branch of both callbacks stops the refresh indicator before it
                    // returns.
                    homeRecyclerView.stopRefresh();
                    return;
                }
                ArrayList<MixMedia26FuseBean> columns = MixMedia26JsonParseUtils.getColumnList(result);
                if (isRefresh) {
                    // Old columns are cleared only once a refresh has valid data, so a failed
                    // refresh keeps the previous list in the adapter.
                    mAdapter.clearData();
                }
                if (ListUtils.isEmpty(columns)) {
                    if (isRefresh) {
                        listShowEmpty();
                    } else {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    }
                } else {
                    listShowData(columns);
                }
                homeRecyclerView.stopRefresh();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorCode) {
                // Clearing the flag lets setUserVisibleHint run initData again for a page in a
                // ListContainer.
                isDataRequested = false;
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                // Failure is shown on any request error; the connection toast is added only when
                // the device reports no network.
                listShowFailure();
                homeRecyclerView.stopRefresh();
            }
        });
    }

    private void listShowEmpty() {
        // With the column title hidden first, isHeaderShow depends only on whether the header
        // holds channels. If it does, they stay visible in place of the empty view.
        headerColumnTitle.setVisibility(View.GONE);
        if (isHeaderShow()) {
            headerRecycler.setVisibility(View.VISIBLE);
        } else {
            headerRecycler.setVisibility(View.GONE);
            homeRecyclerView.showEmpty();
        }
    }

    private void listShowFailure() {
        // Same rule as listShowEmpty: loaded channels keep the header visible and the failure view
        // is not shown.
        headerColumnTitle.setVisibility(View.GONE);
        if (isHeaderShow()) {
            headerRecycler.setVisibility(View.VISIBLE);
        } else {
            headerRecycler.setVisibility(View.GONE);
            homeRecyclerView.showFailure();
        }
    }

    private void listShowData(ArrayList<MixMedia26FuseBean> dataList) {
        // The title is made visible before the check, so isHeaderShow is true here and the header
        // recycler is shown.
        headerColumnTitle.setVisibility(View.VISIBLE);
        if (isHeaderShow()) {
            headerRecycler.setVisibility(View.VISIBLE);
        } else {
            headerRecycler.setVisibility(View.GONE);
        }
        mAdapter.appendData(dataList);
        homeRecyclerView.showData(true);
    }

    /**
     * Shared by the home adapter, the header adapter and the program view. It resizes the player
     * to the given width and height, plays the item and updates the title. Only live-category
     * items also point the program view at the chosen channel.
     */
    private OnVideoPlayListener onVideoPlayListener = new OnVideoPlayListener() {
        @Override
        public void onVideoPlay(MixMediaBean channelBean, PlayBean playBean, int width, int height, boolean isLiveCategory) {
            currentChannelBean = channelBean;
            currentPlayingBean = playBean;
            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, width, height, Variable.WIDTH);
            mVideoViewLayout.onOrientationPortrait();
            mVideoViewLayout.setPlayBean(playBean);
            Util.setText(tvProgramTitle, playBean.getTitle());
            if (isLiveCategory) {
                programView.setChannelBean(currentChannelBean);
            }
        }
    };

    /**
     * Switches the player between its portrait full mode and normal portrait; the call is skipped
     * until the player exists.
     */
    private VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isFull) {
            if (mVideoViewLayout == null) {
                return;
            }
            if (isFull) {
                updateVericalFull();
            } else {
                updatePortraitVideo();
            }
        }
    };

    protected void updateVericalFull() {
        mVideoViewLayout.onOrientationPortraitFull();
    }

    protected void updatePortraitVideo() {
        mVideoViewLayout.onOrientationPortrait();
    }

    @Override
    public void onResume() {
        super.onResume();
        //当前页面在利用ListContainer加载时，需判断是否是当前显示页面才启动播放
        if (isFromListContainer) {
            // A page in a ListContainer resumes playback only if it is the visible page and the
            // main tab has not changed since initData. Otherwise it always resumes.
            if (getUserVisibleHint() && pageInTabIndex == Variable.CURRENT_MAIN_TAB_INDEX) {
                mVideoViewLayout.onResume();
            }
        } else {
            mVideoViewLayout.onResume();
        }
        // A running float window service is stopped whenever this page resumes.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player follows the fragment lifecycle for pause, stop and destroy. It is created in
        // getContentView, so these calls expect the view to exist.
        mVideoViewLayout.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoViewLayout.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoViewLayout.onDestroy();
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void share() {
        // The check is on the playing item, but the share bundle is built from the current channel
        // with an empty second argument.
        if (currentPlayingBean == null) {
            return;
        }
        Bundle bundle = MixMedia26DataUtils.getShareBundle(currentChannelBean, "");
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    public void back() {
        // In full mode, back asks for portrait, and onConfigurationChanged restores the layout;
        // otherwise it leaves the page.
        if (mVideoViewLayout.isFull()) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void comment() {

    }

    @Override
    public void loadVideoUrl(String url) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // In landscape the player loses its margins and shows its back button. The title bar
            // and list are hidden, and both events are posted with action 2.
            mCanL2R = false;
            mVideoViewLayout.showVideoBackBtn();
            mVideoViewLayout.onOrientationLandscape();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlVideoContainer.getLayoutParams();
            lp.topMargin = 0;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            Util.setVisibility(programTitleLayout, View.GONE);
            Util.setVisibility(homeRecyclerView, View.GONE);
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait undoes each landscape step, restoring the saved margins, the title bar and
            // the list, and posts both events with action 1.
            mCanL2R = true;
            mVideoViewLayout.hideCloseBackBtn();
            mVideoViewLayout.onOrientationPortrait();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlVideoContainer.getLayoutParams();
            lp.topMargin = videoPlayerMargin;
            lp.leftMargin = videoPlayerMargin;
            lp.rightMargin = videoPlayerMargin;
            Util.setVisibility(programTitleLayout, View.VISIBLE);
            Util.setVisibility(homeRecyclerView, View.VISIBLE);
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
        }
    }
}
