/*
 * Shows a two-column grid of spot items under a header that can hold a recommended list, a
 * scrolling notice marquee and a horizontal subscription list, each filled from a network request
 * with a local database cache as fallback. Loading runs as a chain started from initViews:
 * getRecommendData, then getAnnounceActivityList, then getSubscribeList (skipped unless
 * showRecommendation is set), then getListData(true), and each step moves on whether its request
 * succeeds, fails or throws. Header responses and first grid pages are saved in fdb keyed by their
 * request URL, and error paths render that cached copy instead. Pull-to-refresh reruns the whole
 * chain, while load-more fetches only the next grid page. The header is attached to the grid only
 * while isHeaderShow finds content in one of its sections, and the grid spacing depends on that
 * same check.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.Spot22RecommendAdapter;
import com.zenbefen.android.factory.adapter.Spot22SubscriptionAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle22Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.Spot22DataUtil;
import com.zenbefen.android.factory.utils.Spot22Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModSpotStyle22Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * Full URL of the latest grid page request; it is also the key under which a first page is
     * saved to and read from the cache.
     */
    private String spotListUrl;
    private CCRecyclerViewLayout recyclerViewLayout;
    /**
     * Bottom padding in dp for the content view; taken from the arguments, then replaced by
     * configuration values unless the module is a "more" module.
     */
    private int menuHeight;
    private SpotStyle22Adapter adapter;
    private ImageView menu_list_icon;
    /**
     * Header layout holding the notice, subscription, recommend and title sections; getListData
     * attaches it to the grid or removes it each time a page is requested.
     */
    private View mHeaderView;
    private LinearLayout spotTitleLayout;
    /**
     * Column id parsed from mxu_param; while it stays empty, no sid parameter is added to any
     * request URL.
     */
    private String sid = "";
    private RelativeLayout header_notice_layout;
    private MarqueeView header_notice_marqueeView;
    private Spot22RecommendAdapter headerRecommendAdapter;
    private LinearLayout header_subscription_layout, header_recommend_layout;
    private Spot22SubscriptionAdapter headerSubscriptionAdapter;
    /**
     * True only when mxu_param carries showRecommendation=1; when false, getSubscribeList makes no
     * request and goes straight to the grid.
     */
    private boolean showRecommendation;
    /**
     * Read from the "isFromListContainer" argument; only the value 1 makes initActionBar hide the
     * action bar.
     */
    private int isFromListContainer;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        if (getArguments() != null) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        // Configuration overrides the argument here: menuActualHeight is used, falling back to
        // menuHeight, then to 0. Example: no menuActualHeight and menuHeight 50 in the config
        // gives 50dp of bottom padding.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        if (getArguments() != null) {
            isFromListContainer = getArguments().getInt("isFromListContainer");
        }
        mContentView = mLayoutInflater.inflate(R.layout.spot22_fragment_layout, null);
        // Reserves menuHeight dp below the content; with 0 no space is reserved.
        mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
        // initViews must run before setListeners, which attaches a listener to menu_list_icon
        // found there; initViews also starts the whole data-loading chain.
        initViews();
        setListeners();
        return mContentView;
    }

    @Override
    public void left2Right() {

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // When embedded in a list container, the action bar is both flagged hidden and removed
        // from layout.
        if (isFromListContainer == 1) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }

        // Tapping the title scrolls the grid back to the first position, only when the global flag
        // is set; the null check covers taps after onDestroy has cleared recyclerViewLayout.
        if (Variable.ListScroll2TopAction && actionBar.getTitleView() != null) {
            actionBar.getTitleView().setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (recyclerViewLayout != null) {
                        recyclerViewLayout.getRecyclerview().smoothScrollToPosition(0);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive refresh events; onDestroy undoes it.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (Util.isEmpty(mxu_param)) {
            return;
        }
        // mxu_param is a list of key=value pairs joined by "&". Example:
        // "column_id=7&showRecommendation=1" sets sid to "7" and showRecommendation to true; any
        // other showRecommendation value, including an empty one, gives false.
        String[] params = mxu_param.split("&");
        if (params != null && params.length > 0) {
            for (String param : params) {
                if (Util.isEmpty(param)) {
                    continue;
                }
                if (param.contains("column_id=")) {
                    // The contains check guarantees the split yields at least two pieces, so index
                    // 1 exists; everything after the key in that segment becomes sid.
                    sid = param.split("column_id=", -1)[1];
                } else if (param.contains("showRecommendation=")) {
                    showRecommendation = TextUtils.equals(param.split("showRecommendation=", -1)[1], "1");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume re-evaluates the report icon each time the fragment comes back
        // to the foreground.
        getPermission();
    }

    private void getPermission() {
        if (mContext == null || mDataRequestUtil == null) {
            return;
        }
        // Without a user token no request is made and the icon keeps whatever visibility it
        // already has.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "plus_get_live_report_right");
        // No error listener is given, so a failed request also leaves the icon unchanged.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                boolean hasReportPer = SpotJsonUtil.isHasReportPermission(s);
                if (hasReportPer) {
                    Util.setVisibility(menu_list_icon, View.VISIBLE);
                } else {
                    Util.setVisibility(menu_list_icon, View.GONE);
                }
            }
        }, null);
    }

    private void initViews() {
        menu_list_icon = mContentView.findViewById(R.id.spot_menu_list_icon);
        recyclerViewLayout = mContentView.findViewById(R.id.spot_home_rv);
        // Background comes from module data or config, list background before global background,
        // with a fixed color as last fallback.
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#fff9f9f9"));
        // header view
        mHeaderView = mLayoutInflater.inflate(R.layout.spot22_home_header_layout, null);
        header_notice_layout = mHeaderView.findViewById(R.id.header_notice_layout);
        header_notice_marqueeView = mHeaderView.findViewById(R.id.header_notice_marqueeView);
        header_subscription_layout = mHeaderView.findViewById(R.id.header_subscription_layout);
        RecyclerView header_subscription_rv = mHeaderView.findViewById(R.id.header_subscription_rv);
        header_recommend_layout = mHeaderView.findViewById(R.id.header_recommend_layout);
        RecyclerView header_recommend_rv = mHeaderView.findViewById(R.id.header_recommend_rv);
        // Subscriptions scroll horizontally in the header, while recommendations stack vertically.
        LinearLayoutManager subscriptionRvLm = new LinearLayoutManager(mContext);
        subscriptionRvLm.setOrientation(LinearLayoutManager.HORIZONTAL);
        header_subscription_rv.setLayoutManager(subscriptionRvLm);
        headerSubscriptionAdapter = new Spot22SubscriptionAdapter(mContext, sign);
        header_subscription_rv.setAdapter(headerSubscriptionAdapter);
        LinearLayoutManager recommendRvLm = new LinearLayoutManager(mContext);
        recommendRvLm.setOrientation(LinearLayoutManager.VERTICAL);
        header_recommend_rv.setLayoutManager(recommendRvLm);
        headerRecommendAdapter = new Spot22RecommendAdapter(mContext, sign, module_data);
        header_recommend_rv.setAdapter(headerRecommendAdapter);

        spotTitleLayout = mHeaderView.findViewById(R.id.spot_title_layout);
        adapter = new SpotStyle22Adapter(mContext, sign, module_data);
        recyclerViewLayout.setAdapter(adapter);
        // Pull-to-refresh and load-more both arrive in this fragment's onLoadMore.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerViewLayout.getRecyclerview().setLayoutManager(gridLayoutManager);
        final int padding = SizeUtils.dp2px(12.0F);
        // Gives a 12dp outer margin and a 12dp gutter between columns. Without a header, position
        // 0 (left column) gets left 12dp and right 6dp, position 1 gets left 6dp and right 12dp,
        // so the two inner 6dp halves meet as 12dp. With a header at position 0 the items shift by
        // one, so odd positions form the left column, which is why the two branches swap their
        // values; the header itself gets no offsets.
        recyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // This is the parity of the adapter position, not the span index reported by
                // GridLayoutManager.
                int spanIndex = parent.getChildAdapterPosition(view) % 2;
                if (isHeaderShow()) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        //header view
                        outRect.left = 0;
                        outRect.right = 0;
                        outRect.top = 0;
                        outRect.bottom = 0;
                    } else {
                        outRect.left = spanIndex == 0 ? padding / 2 : padding;
                        outRect.right = spanIndex == 0 ? padding : padding / 2;
                        outRect.bottom = padding;
                    }
                } else {
                    outRect.left = spanIndex == 0 ? padding : padding / 2;
                    outRect.right = spanIndex == 0 ? padding / 2 : padding;
                    outRect.bottom = padding;
                }
            }
        });

        // Starts the chain while the view is being created, so the first grid page is requested
        // only after all header steps have run.
        getRecommendData();
    }

    private void setListeners() {
        // Opens the spot list; the icon is only made visible when getPermission finds report
        // permission.
        menu_list_icon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //列表
                Spot22Go2Util.toSpotList(mContext, sign);
            }
        });
    }

    /**
     * Recommendation and subscription content is judged by adapter item counts, while the notice
     * section is judged by its layout visibility.
     */
    private boolean isHeaderShow() {
        return headerRecommendAdapter.getItemCount() > 0 || headerSubscriptionAdapter.getItemCount() > 0 || header_notice_layout.getVisibility() == View.VISIBLE;
    }

    private void setTitleView() {
        // The title row in the header appears only when the grid holds at least one item.
        if (adapter.getAdapterItemCount() > 0) {
            spotTitleLayout.setVisibility(View.VISIBLE);
        } else {
            spotTitleLayout.setVisibility(View.GONE);
        }
    }

    // 推荐列表
    private void getRecommendData() {
        // First step of the loading chain; the is_recommend=1 parameter marks this as the
        // recommended list.
        String url = ConfigureUtils.getUrl(api_data, "get_spotlist_plus");
        url += "&is_recommend=1";
        if (!TextUtils.isEmpty(sid)) {
            url += "&sid=" + sid;
        }
        // Held in a final local so the callbacks save and look up the cache under the exact URL
        // that was requested.
        final String finalSlideUrl = url;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(finalSlideUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    String data = JsonUtil.parseJsonBykey(result, "data");
                    // The raw data is cached without any error-code check, before rendering.
                    Util.save(fdb, DBListBean.class, data, finalSlideUrl);
                    setRecommendData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block keeps the chain going even when parsing throws.
                    getAnnounceActivityList();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {

                // On failure the cached copy for the same URL is rendered; with no cache the
                // recommend section keeps what it already showed.
                DBListBean bean = Util.find(fdb, DBListBean.class, finalSlideUrl);
                if (bean != null) {
                    String cache = bean.getData();
                    if (!Util.isEmpty(cache)) {
                        setRecommendData(cache);
                    }
                }
                getAnnounceActivityList();
            }
        });
    }

    /**
     * Replaces the adapter contents; an empty or null list hides the section and clears its share
     * of isHeaderShow.
     */
    private void setRecommendData(String data) {
        ArrayList<SpotBean> beans = SpotJsonUtil.getSpotList(data);
        headerRecommendAdapter.clearData();
        if (beans != null && beans.size() > 0) {
            headerRecommendAdapter.appendData(beans);
            Util.setVisibility(header_recommend_layout, View.VISIBLE);
        } else {
            Util.setVisibility(header_recommend_layout, View.GONE);
        }
    }

    private void setMarqueeData(ArrayList<SpotAnnounceBean> beans) {
        // Util.splitList(beans, 3) yields the marquee pages; each page object is a List whose
        // announcements the callback below stacks in one view.
        List<List> lists = Util.splitList(beans, 3);
        header_notice_marqueeView.setNewsList(lists);
        header_notice_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object o) {
                // One vertical container per page, with each announcement as a full-width row.
                LinearLayout parent = new LinearLayout(mContext);
                parent.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (o instanceof List) {
                    List<Object> objs = (List<Object>) o;
                    if (objs.size() > 0) {
                        for (Object object : objs) {
                            View item = getMarqueeItem(object);
                            // getMarqueeItem returns null for anything that is not a
                            // SpotAnnounceBean, so such entries are skipped and a page may end up
                            // empty.
                            if (item != null) {
                                parent.addView(item, params);
                            }
                        }
                    }
                }
                return parent;
            }
        });

        // The whole bar and every marquee item open the same notice list for the current column;
        // the clicked position is not used.
        header_notice_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //通知公告列表
                Bundle bundle = new Bundle();
                bundle.putString("id", sid);
                Spot22Go2Util.toSpotNotice(mContext, sign, bundle);
            }
        });

        header_notice_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", sid);
                Spot22Go2Util.toSpotNotice(mContext, sign, bundle);
            }
        });
        // Started only after the pages, item callback and click listener are set; each new
        // announce response runs this whole setup again.
        header_notice_marqueeView.start();
    }

    private View getMarqueeItem(Object o) {
        if (o instanceof SpotAnnounceBean) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.spot22_header_marquee_item, null);
            TextView marquee_title = v.findViewById(R.id.marquee_title);
            SpotAnnounceBean bean = (SpotAnnounceBean) o;
            marquee_title.setGravity(Gravity.CENTER_VERTICAL);
            marquee_title.setText(bean.getTitle());
            TextView marquee_time = v.findViewById(R.id.marquee_time);
            // start_time is shown through Spot22DataUtil.getPreviewTime rather than as received.
            marquee_time.setText(Spot22DataUtil.getPreviewTime(bean.getStart_time()));
            return v;
        }
        return null;
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh) {
        // A refresh reruns the whole header chain, which ends in getListData(true); load-more
        // requests only the next grid page.
        if (isRefresh) {
            getRecommendData();
        } else {
            getListData(isRefresh);
        }
    }

    private void getAnnounceActivityList() {
        String url = ConfigureUtils.getUrl(api_data, "get_notice_list_plus");
        url += TextUtils.isEmpty(sid) ? "" : "&sid=" + sid;
        final String finalSlideUrl = url;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(finalSlideUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    String errorCode = JsonUtil.parseJsonBykey(result, "ErrorCode");
                    String data = JsonUtil.parseJsonBykey(result, "data");
                    // A return inside try still runs the finally block, so an invalid response
                    // skips caching and rendering yet the chain still moves on to
                    // getSubscribeList; the notice section keeps its previous state.
                    if (!ValidateHelper.isHogeValidData(mActivity, data, errorCode, false)) {
                        return;
                    }
                    Util.save(fdb, DBListBean.class, data, finalSlideUrl);
                    setAnnounceList(data);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getSubscribeList();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // On failure the cached copy for this URL is rendered if present and non-empty.
                DBListBean bean = Util.find(fdb, DBListBean.class, finalSlideUrl);
                if (bean != null) {
                    String cache = bean.getData();
                    if (!Util.isEmpty(cache)) {
                        setAnnounceList(cache);
                    }
                }
                getSubscribeList();
            }
        });
    }

    /**
     * The notice bar is shown only with at least one announcement; its visibility then feeds
     * isHeaderShow.
     */
    private void setAnnounceList(String data) {
        ArrayList<SpotAnnounceBean> beans = SpotJsonUtil.getAnnounceList(data);
        if (beans != null && beans.size() > 0) {
            setMarqueeData(beans);
            Util.setVisibility(header_notice_layout, View.VISIBLE);
        } else {
            Util.setVisibility(header_notice_layout, View.GONE);
        }
    }

    private void getSubscribeList() {
        // With recommendations off, the subscription section is left as it is and the grid loads
        // at once.
        if (!showRecommendation) {
            getListData(true);
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_recommend_plus");
        url += TextUtils.isEmpty(sid) ? "" : "&sid=" + sid;
        final String finalSlideUrl = url;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(finalSlideUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    String errorCode = JsonUtil.parseJsonBykey(result, "ErrorCode");
                    String data = JsonUtil.parseJsonBykey(result, "data");
                    if (!ValidateHelper.isHogeValidData(mActivity, data, errorCode, false)) {
                        return;
                    }
                    Util.save(fdb, DBListBean.class, data, finalSlideUrl);
                    setSubscribeList(data);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Whatever happens above, the chain always reaches the first grid page.
                    getListData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                DBListBean bean = Util.find(fdb, DBListBean.class, finalSlideUrl);
                if (bean != null) {
                    String cache = bean.getData();
                    if (!Util.isEmpty(cache)) {
                        setSubscribeList(cache);
                    }
                }
                getListData(true);
            }
        });
    }

    private void setSubscribeList(String data) {
        ArrayList<SpotSubscribeBean> beans = SpotJsonUtil.getSubscribeList(data);
        // Clearing before appending keeps a refresh from duplicating subscription entries.
        headerSubscriptionAdapter.clearData();
        if (beans != null && beans.size() > 0) {
            headerSubscriptionAdapter.appendData(beans);
            Util.setVisibility(header_subscription_layout, View.VISIBLE);
        } else {
            Util.setVisibility(header_subscription_layout, View.GONE);
        }
    }


    // 常规列表
    private void getListData(final boolean isRefresh) {
        // Left screen: onDestroy has cleared the list, and the chain or the reply ends here.
        if (recyclerViewLayout == null) {
            return;
        }
        // The header is attached or removed before every page request, based on what the header
        // steps have loaded so far.
        if (isHeaderShow()) {
            recyclerViewLayout.setHeaderView(mHeaderView);
        } else {
            recyclerViewLayout.removeHeaderView();
        }

        spotListUrl = ConfigureUtils.getUrl(api_data, "get_spotlist_plus");
        // A refresh starts at offset 0; load-more starts after the items already shown. Example:
        // with 20 items in the grid the next request asks for offset=20&count=DEFAULT_COUNT.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        spotListUrl += "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;

        if (!TextUtils.isEmpty(sid)) {
            spotListUrl += "&sid=" + sid;
        }

        // A cached first page is shown at once only when the grid is empty, so refreshing a filled
        // grid keeps its current items until the reply arrives; the key matches the one saved by a
        // refresh, since both use offset 0.
        if (isRefresh && adapter.getAdapterItemCount() == 0) { //第一页并且没有数据时读缓存
            DBListBean bean = Util.find(fdb, DBListBean.class, spotListUrl);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<SpotBean> beans = SpotJsonUtil.getSpotList(data);
                    adapter.clearData();
                    adapter.appendData(beans);
                    if (recyclerViewLayout != null && adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    }
                }
                setTitleView();
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(spotListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // A reply arriving after onDestroy is dropped here.
                if (recyclerViewLayout == null) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(s);
                    // On refresh the grid is cleared before validation, so an invalid reply leaves
                    // it empty.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    String errorCode = JsonUtil.parseJsonBykey(result, "error_code");
                    String data = JsonUtil.parseJsonBykey(result, "data");
                    if (!ValidateHelper.isHogeValidData(mActivity, data, errorCode, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        // An invalid reply during load-more means no further pages: the user is
                        // told and load-more is switched off.
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only first pages are cached, matching the lookup done before the
                        // request.
                        Util.save(fdb, DBListBean.class, data, spotListUrl);
                    }
                    ArrayList<SpotBean> beans = SpotJsonUtil.getSpotList(data);
                    if (beans != null && beans.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(beans);
                        // A full page keeps load-more on and a short one ends it. Example: if
                        // DEFAULT_COUNT were 20, a reply of 20 items allows another load, while 15
                        // does not.
                        recyclerViewLayout.setPullLoadEnable(beans.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // An empty page gives a toast only on load-more; on refresh the grid
                        // simply stays cleared.
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs on every success path, including the early returns and parse
                    // failures: loading ends, the empty view appears only when neither header nor
                    // grid has content, and the title row is updated.
                    recyclerViewLayout.showData(false);
                    if (!isHeaderShow() && adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                    setTitleView();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (recyclerViewLayout == null) {
                    return;
                }
                // The connection toast appears only when the device is offline, not for server
                // errors.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                recyclerViewLayout.showData(false);
                recyclerViewLayout.setPullLoadEnable(false);
                // The failure view appears only when nothing at all is shown; cached items or
                // header content stay on screen otherwise.
                if (!isHeaderShow() && adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                setTitleView();
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Only refresh events for this sign are handled, and only while the fragment is visible;
        // the grid scrolls to the top before the animated refresh starts.
        if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData) && getUserVisibleHint()) {
            recyclerViewLayout.getxRefreshRecycleView().getRecyclerview().smoothScrollToPosition(0);
            recyclerViewLayout.startRefreshWithAnim();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventUtil.getInstance().unregister(this);
        if (adapter != null) {
            adapter.clearData();
            adapter = null;
        }
        if (recyclerViewLayout != null) {
            // With this field null, pending getListData callbacks and title taps return early.
            recyclerViewLayout = null;
        }
        // layout_4 is emptied of its children and released along with the other views.
        if (layout_4 != null) {
            layout_4.removeAllViews();
            layout_4 = null;
        }
        if (mContentView != null) {
            mContentView = null;
        }
    }
}
