/*
 * Shows one video-on-demand column: it reads the column id from the launch bundle, requests that
 * column's video list, fills a recycler adapter and starts the first video in an embedded player.
 * Picking a video by tapping an item, or through a "vod"/"drama_change" event, updates the title
 * and play-count text and restarts the statistics reporter; a tap also rebuilds the player's
 * PlayBean. The PlayBean list handed to the player is rebuilt from the adapter items, with the
 * adapter's selected position, whenever the player is set or a page is appended. Lifecycle
 * callbacks are forwarded to the player. onStop releases the statistics executor and reports the
 * playback position. The back key and back() return from landscape to portrait before leaving the
 * screen.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMedia26VodDetailAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.MixMedia26DataUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Acts as the list's load callback and as the player's listener, so the player's back/share
 * callbacks land here.
 */
public class ModMixMediaStyle26VodDetailActivity extends ModMixMediaStyle26BaseVodDetailActivity implements RecyclerDataLoadListener, VideoPlayListener {
    private static final String TAG="MixMedia26VodDetail";
    private Context mContext;
    //视频播放
    private VideoPlayerBase videoPlayer;
    private RelativeLayout videoContainer;
    /**
     * Rebuilt by sychonizedPlayBeans from the adapter items and handed to the player as its
     * episode list.
     */
    private List<PlayBean> playBeans = new ArrayList<>();
    private PlayBean mPlayBean;
    /**
     * Holds the statistics executor of the current video; it is replaced on each selection and
     * released in onStop.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private CloudStatisticsShareBean statisticsShareBean;

    // UI
    private LinearLayout llVodDetail;
    private TextView tvVodDetailTitle;
    private TextView tvVodDetailPlayNum;
    private RecyclerViewLayout recyclerViewLayout;
    private ModMixMedia26VodDetailAdapter adapter;
    //data
    private String currentVodId;
    /**
     * Set on each selection; share() does nothing while it is still null.
     */
    private VodBean currentVodBean;

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, "vod", "drama_change")){
            // The event payload is taken as the new list index; only indices below the item count
            // are applied (with 5 items, index 5 is ignored). This path updates the text and
            // statistics but does not rebuild the player's PlayBean.
            int selectedPosition = (int) eventBean.object;
            if (selectedPosition < adapter.getItems().size()){
                adapter.setSelectedPosition(selectedPosition);
                adapter.notifyDataSetChanged();
                refreshCurrentVideoInfo((VodBean) adapter.getItems().get(selectedPosition));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that overrides using mContext, such as initActionBar,
        // find it set if the base onCreate calls them.
        this.mContext = this;
        super.onCreate(savedInstanceState);
        // Must run before the first load, because loadVodInfos builds its URL from currentVodId;
        // initView must also run before initVodListData, which uses recyclerViewLayout.
        getBundleData();
        setContentView(R.layout.mixmedia26_vod_detail_layout, false);
        initBaseViews();
        initView();
        initListener();
        initVodListData();
        initCurrentVodDetail();
        EventUtil.getInstance().register(this);
    }

    private void getBundleData() {
        if (this.bundle == null) {
            // With no bundle currentVodId stays null, and string concatenation then puts
            // "column_id=null" into the URL.
            return;
        }
        currentVodId = bundle.getString("id");
    }

    protected void initActionBar() {
        super.initActionBar();
        // Builds a share icon as menu id 3, which onMenuClick maps to share(); the bar itself ends
        // hidden and GONE, and setVideoPlayer passes it to the player.
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setTitle("");
        // 12 dp of padding on every side of the share icon.
        int paddinSize = SizeUtils.dp2px(12);
        ImageView shareIconView = new ImageView(mContext);
        shareIconView.setPadding(paddinSize, paddinSize, paddinSize, paddinSize);
        ThemeUtil.setImageResource(shareIconView, R.drawable.mixmedia26_icon_share);
        actionBar.addMenu(3, shareIconView);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        rlEmptyContent = findViewById(R.id.empty_layout);
        llVodDetail = findViewById(R. id.ll_vod_detail);
        videoContainer = findViewById(R.id.video_container);
        tvVodDetailTitle = findViewById(R.id.tv_vod_detail_title);
        tvVodDetailPlayNum = findViewById(R.id.tv_vod_detail_play_num);
        recyclerViewLayout = findViewById(R.id.rvl_vod_detail);
        // The player is created in code and placed in the container; every later videoPlayer call
        // relies on this having run.
        videoPlayer = VideoPlayer.createVideoPlayer(mContext);
        videoContainer.addView(videoPlayer);
    }

    private void initVodListData() {
        // Pull refresh and pull load start disabled; load-more requests come back through
        // onLoadMore because this activity is the list's load callback.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.setListLoadCall(this);
        adapter = new ModMixMedia26VodDetailAdapter(mContext, module_data);
        // A tap updates the shown info and statistics first, then rebuilds the player for the
        // tapped video.
        adapter.setVodClickListener(new ModMixMedia26VodDetailAdapter.OnVodClickListener() {

            @Override
            public void onVodClick(VodBean vodBean) {
                refreshCurrentVideoInfo(vodBean);
                setVideoPlayer(vodBean);
            }
        });
        recyclerViewLayout.setAdapter(adapter);
    }

    private void initListener() {
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Retry swaps the failure view for the progress view and reloads the first page.
                showProgressView(false, llVodDetail);
                initCurrentVodDetail();
            }
        });
    }

    private void initCurrentVodDetail() {
        showProgressView(false, llVodDetail);
        // Always offset 0 with replace mode, so the list is cleared and the first item starts
        // playing.
        loadVodInfos(0, false);
    }

    private void loadVodInfos(int offset, boolean isAppend) {
        // For example offset 20 appends "&column_id=<id>&offset=20" to the configured "vod" URL.
        String url = ConfigureUtils.getUrl(api_data, "vod") + "&column_id=" + currentVodId + "&offset=" + offset;
        DataRequestUtil.getInstance(mContext.getApplicationContext())
                .request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        if (!ValidateHelper.isValidData(mContext, json, false)) {
                            // An invalid but non-empty payload counts as a load failure; an empty
                            // payload on a later page ends pull loading, and on the first page
                            // shows the empty view.
                            if (!TextUtils.isEmpty(json)
                                    && !json.equals("[]")
                                    && !json.equals("\"\"")
                                    && !json.equalsIgnoreCase("null")
                                    && !json.equals("{}")) {
                                showLoadingFailureContainer(false, llVodDetail);
                            } else if (offset != 0) {
                                recyclerViewLayout.setPullLoadEnable(false);
                            } else {
                                showEmptyContainer(false, llVodDetail);
                            }
                            return;
                        }
                        ArrayList<VodBean> vodBeans = MixMediaJsonParse.getVodList(json);
                        // A valid response that parses to no items is also shown as a failure,
                        // including on appended pages.
                        if (ListUtils.isEmpty(vodBeans)) {
                            showLoadingFailureContainer(false, llVodDetail);
                            return;
                        }
                        if (isAppend) {
                            // Appending keeps the current selection and player; only the player's
                            // episode list is refreshed.
                            adapter.appendData(vodBeans);
                            sychonizedPlayBeans();
                        } else {
                            // appendData must come before setVideoPlayer, since setVideoPlayer
                            // rebuilds the episode list from the adapter items.
                            adapter.clearData();
                            adapter.setSelectedPosition(0);
                            adapter.appendData(vodBeans);
                            setVideoPlayer(vodBeans.get(0));
                            refreshCurrentVideoInfo(vodBeans.get(0));
                        }
                        recyclerViewLayout.showData(true);
                        showContentView(false, llVodDetail);
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String msg) {
                        showLoadingFailureContainer(false, llVodDetail);
                    }
                });
    }

    private void refreshCurrentVideoInfo(VodBean vodBean) {
        this.currentVodBean = vodBean;
        // getLiveCloudBean yields null only for a null bean, and vodBean is dereferenced just
        // below, so callers must pass a non-null bean.
        statisticsShareBean = getLiveCloudBean(currentVodBean);
        onStatisticsAction();
        Util.setText(tvVodDetailTitle, vodBean.getTitle());
        // A click_num of 120 shows as "120次播放".
        Util.setText(tvVodDetailPlayNum, vodBean.getClick_num() + "次播放");
        // This "item" detail request affects nothing on screen; both outcomes are only logged.
        String url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + vodBean.getId();
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                LogUtil.i(TAG, "vod detail response success");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                LogUtil.i(TAG, "vod detail response fail and error is " + msg);
            }
        });
    }

    private void setVideoPlayer(VodBean vod) {
        if (vod == null) {
            return;
        }
        // The logo shown in the player falls back to indexpic when the logo is empty.
        String logoPath = TextUtils.isEmpty(vod.getLogo()) ? vod.getIndexpic() : vod.getLogo();
        // Sizes the player from the video's ratio and the screen width, registers this activity as
        // its listener and lays it out for portrait.
        videoPlayer.showWithActionBar(actionBar)
                .setVideoLayoutBaseData(sign, module_data, vod.getRatioWidth(), vod.getRatioHeight(), Variable.WIDTH)
                .displayLogo(logoPath)
                .setProgramName(vod.getTitle())
                .setIs_audio(vod.getIs_audio())
                .setTopShareBtnVisible(false)
                .setAutoRoate(true)
                .setOnVideoPlayListener(this)
                .onOrientationPortrait();
        // mPlayBean has to be built before it is handed to the player, and the episode list is
        // synced after.
        setPlayBean(vod);
        videoPlayer.setPlayBean(mPlayBean);
        sychonizedPlayBeans();
    }

    private void setPlayBean(VodBean vod) {
        // A fresh PlayBean each time; its id is the video id and its stream URL comes from the
        // video field.
        mPlayBean = new PlayBean();
        mPlayBean.setCanplay(true);
        mPlayBean.setId(vod.getId());
        mPlayBean.setTitle(vod.getTitle());
        mPlayBean.setM3u8(vod.getVideo());
        mPlayBean.setImg(vod.getIndexpic());
        mPlayBean.setBundle_id(vod.getBundle_id());
    }

    private void sychonizedPlayBeans() {
        // Cleared first so the list mirrors the adapter one-to-one rather than growing on each
        // call.
        playBeans.clear();
        List<VodBean> vodBeans = adapter.getItems();
        for (VodBean vodBean : vodBeans) {
            PlayBean playBean = new PlayBean();
            playBean.setId(vodBean.getBundle_id());
            playBean.setTitle(vodBean.getTitle());
            playBean.setLive(false);
            playBean.setCanplay(true);
            playBean.setM3u8(vodBean.getVideo());
            playBean.setImg(vodBean.getIndexpic());
            playBeans.add(playBean);
        }
        // The selected position tells the player which entry of the list is current.
        videoPlayer.setDramaDataList(playBeans, adapter.getSelectedPosition());
    }

    @Override
    public void loadVideoUrl(String id) {

    }

    private void onStatisticsAction() {
        // The previous video's executor is released before a new one is stored, so each selection
        // restarts reporting for the new content.
        ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    /**
     * Maps a video to a statistics bean labelled as "live" content with the video id as both id
     * and content id and its name as title; a null input returns null.
     */
    public static CloudStatisticsShareBean getLiveCloudBean(VodBean liveBean) {
        CloudStatisticsShareBean shareBean = null;
        if (liveBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setId(liveBean.getId());
            shareBean.setBundle_id("live");
            shareBean.setContent_id(liveBean.getId());
            shareBean.setTitle(liveBean.getName());
            shareBean.setStsatis_sign("live");
            shareBean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return shareBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onResume();
        // Dark status bar mode is reapplied on every resume.
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.onStop();
        // Released and cleared so the next selection starts a fresh executor.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        // Reports the player's current position together with the current statistics bean.
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, videoPlayer.getCurrentPosition());
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape clears mCanL2R and switches the player layout; portrait sets it again and
        // restores the portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            videoPlayer.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            videoPlayer.onOrientationPortrait();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in landscape it only rotates to portrait, in portrait it
        // leaves, and in any other orientation it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        // Id 3 is the share icon added in initActionBar.
        if (menuId == 3) {
            share();
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerView, boolean isRefresh) {
        if (!isRefresh) {
            // The next page starts after the items already loaded, e.g. 20 items give offset 20,
            // appended in place; refresh calls are ignored.
            int offset = adapter.getAdapterItemCount();
            loadVodInfos(offset, true);
        }
    }

    @Override
    public void back() {
        // Same orientation rule as the back key: landscape first returns to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void share() {
        // Nothing is shared until a video has been selected.
        if (currentVodBean == null){
            return;
        }
        Go2Util.goShareActivity(mContext,
                sign,
                MixMedia26DataUtils.getShareBundle(currentVodBean, ""),
                null);
    }

    @Override
    public void comment() {

    }

    @Override
    protected boolean notchAuto() {
        return true;
    }
}
