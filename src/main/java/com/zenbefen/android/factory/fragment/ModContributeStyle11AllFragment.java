/*
 * Shows contributed posts split into tag tabs, with an optional slide header and an optional share
 * button in the action bar. getContentView builds a ContributeListDataPagerView once and registers
 * for events. onStart calls loadTab after 300 ms until data has appeared; loadTab takes tags from
 * cache, then from the network, and falls back to one default tab. Each list load from the pager
 * arrives in onLoadMore, which runs loadSlide and then getContributeShow. Both read a cached
 * response keyed by the request URL, then request and save a fresh copy. dataIsInView is shared
 * state that stops later onStart calls from reloading the tabs.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.ContributeListDataPagerView;
import com.zenbefen.android.factory.ModContributeStyle11Fragment;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Contribute11PermissionUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.Contribute11JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ModContributeStyle11AllFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Container that holds the pager view created in getContentView.
     */
    private FrameLayout page_layout;
    /**
     * Created once, with this fragment as its load callback; its current tab bean and index decide
     * the sort_id in request URLs and which loadMap entry is marked.
     */
    private ContributeListDataPagerView dataList;
    /**
     * Parsed from the "columnIndex" argument on every getContentView call and applied to the pager
     * each time setTagsToView runs.
     */
    private int columnIndex;
    /**
     * Set in the finally block of the list success callback, so a parse exception still sets it;
     * while it is false, each onStart shows loading again and reloads the tabs.
     */
    public boolean dataIsInView = false;//数据是否已经显示
    /**
     * Filled from the cache, the network or setDefaultTag; the network error path reuses whatever
     * the cache left here.
     */
    private ArrayList<TagBean> tag_list;
    private ArrayList<NewsBean> slide_list;
    /**
     * Raw share JSON from the module config; when it is empty, no share button is added.
     */
    private String shareDataStr;

    @SuppressLint("InflateParams")
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated and wired only once, so event registration also happens once per
        // instance and matches the unregister in onDestroy.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.contribute11_main_layout, null);
            initBaseViews(mContentView);
            page_layout = mContentView.findViewById(R.id.pager_layout);
            dataList = new ContributeListDataPagerView(mContext, module_data, actionBar, sign);
            dataList.setListLoadCall(this);
            page_layout.addView(dataList);
            setListener();

            // Lets onEventMainThread receive list refresh and scroll-to-top events.
            EventUtil.getInstance().register(this);
        }
        // Read outside the one-time block, so new arguments take effect on every call.
        if (getArguments() != null) {
            columnIndex = ConvertUtils.toInt(getArguments().getString("columnIndex"));
        }
        // The reused view may still be attached to an earlier container, and Android throws if a
        // view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The button uses menu id 3, the same id onMenuClick checks.
        shareDataStr = ConfigureUtils.getMultiValue(module_data, "attrs/Contribute_RightBtn_Share", "");
        if (!TextUtils.isEmpty(shareDataStr)) {
            ImageView shareImg = new ImageView(mContext);
            shareImg.setPadding(0, 0, SizeUtils.dp2px(15), 0);
            ThemeUtil.setImageResource(shareImg, R.drawable.modcontributestyle11_detail_share);
            shareImg.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(45)));
            actionBar.addMenu(3, shareImg);
        }
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        if (menuId == 3) {
            // The config keys shareTitle, shareSubTitle, shareIcon and shareUrl are mapped to the
            // bundle keys title, content, pic_url and content_url. Malformed JSON only prints a
            // stack trace, and no share screen opens.
            if (!TextUtils.isEmpty(shareDataStr)) {
                try {
                    JSONObject shareObj = new JSONObject(shareDataStr);
                    String shareTitle = JsonUtil.parseJsonBykey(shareObj, "shareTitle");
                    String shareSubTitle = JsonUtil.parseJsonBykey(shareObj, "shareSubTitle");
                    String shareIcon = JsonUtil.parseJsonBykey(shareObj, "shareIcon");
                    String shareUrl = JsonUtil.parseJsonBykey(shareObj, "shareUrl");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", shareTitle);
                    bundle.putString("content", shareSubTitle);
                    bundle.putString("pic_url", shareIcon);
                    bundle.putString("content_url", shareUrl);
                    bundle.putString("module", sign);
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("暂无可分享内容");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only before the first list response has arrived; the 300 ms delay puts loadTab
        // after the loading layout is shown.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadTab();
                }
            }, 300);
        }
    }

    /**
     * 获取tag中的fatherId 对发布权限控制获取id
     * tag中取第一个不为空的fid
     */
    private void setTagFatherId(ArrayList<TagBean> tagBeans) {
        // Acts only when the parent fragment is ModContributeStyle11Fragment. For fids "", "12"
        // and "30", the loop stores "12" and stops.
        if (!(getParentFragment() instanceof ModContributeStyle11Fragment))
            return;
        if (tagBeans == null || tagBeans.size() <= 0)
            return;
        for (int i = 0; i < tagBeans.size(); i++) {
            String fatherId = tagBeans.get(i).getFid();
            if (!TextUtils.isEmpty(fatherId)) {
                Contribute11PermissionUtil.setFatherId(fatherId);
                break;
            }
        }
    }

    private void loadTab() {
        // With no column URL configured, the single default tab is shown without any request.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_column");
        if (Util.isEmpty(url)) {
            setDefaultTag();
            return;
        }

        // The cached tags are parsed but not shown here; they are used only if the request fails.
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            try {
                tag_list = JsonUtil.getTagBeanList(dbListBean.getData());
                setTagFatherId(tag_list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                try {
                    // A valid response is saved under the URL before parsing, so the next loadTab
                    // can fall back to it.
                    if (ValidateHelper.isValidData(mActivity, data, false)) {
                        Util.save(fdb, DBListBean.class, data, url);
                        tag_list = JsonUtil.getTagBeanList(data);
                        setTagFatherId(tag_list);
                        // A valid response with no tags still gives the pager one default tab.
                        if(tag_list == null || tag_list.size() == 0){
                            setDefaultTag();
                            return;
                        }
                        setTagsToView();
                    } else {
                        setDefaultTag();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, cached tags are shown if there are any; otherwise the
                // default tab is shown.
                if (tag_list != null && tag_list.size() > 0) {
                    setTagsToView();
                    return;
                }
                setDefaultTag();
            }
        });
    }

    /**
     * The id "no" is treated as no filter: both list and slide URLs leave out sort_id for it.
     */
    private void setDefaultTag() {
        tag_list = new ArrayList<TagBean>();
        TagBean bean = new TagBean();
        bean.setId("no");
        bean.setName("全部");
        tag_list.add(bean);
        setTagsToView();
    }

    private void setTagsToView() {
        // Hides the loading and failure layouts before handing the tabs, the selected index and
        // the show call to the pager.
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        dataList.setTabList(tag_list);
        dataList.setIndex(columnIndex);
        dataList.show();
    }

    private void setListener() {
        // Tapping the failure layout retries loadTab and shows the loading layout again.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadTab();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerListener recycleView, boolean isRefresh) {
        // Every load, whether refresh or load more, fetches slides first and then the list page.
        loadSlide(recycleView, isRefresh);
    }

    /**
     * 加载列表数据
     */
    private void getContributeShow(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The offset is the current item count when loading more and 0 on refresh. For example, 40
        // loaded items give offset 40 with a fixed page size of 20.
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        TagBean currbean = dataList.getCurrbean();
        String offset = "";
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount() + "";
        } else {
            offset = "0";
        }

        String id = "";
        // Adds sort_id only for a tab with a non-empty id other than "no".
        if (currbean != null && !TextUtils.isEmpty(currbean.getId()) && !TextUtils.equals("no", currbean.getId())) {
            id = "&sort_id=" + currbean.getId();
        }

        // The full URL, including offset and sort_id, is also the cache key, so each tab and page
        // is cached separately.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show") + "&count=20&offset=" + offset + id;
        // Cached items are shown only when refreshing an empty list; the network request below
        // still runs and replaces them.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(dbListBean.getData());
                if (list != null && list.size() > 0) {
                    adapter.clearData();
                    adapter.appendData(list);
                    recyclerLayout.showData(false);
                }
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                try {
                    // Validated with isHogeValidData, unlike the tag and slide responses, which
                    // use isValidData.
                    if (ValidateHelper.isHogeValidData(mContext, data, false)) {
                        if (isRefresh) {
                            // Only refresh responses, which are first pages, are written to the
                            // cache.
                            Util.save(fdb, DBListBean.class, data, url);
                        }
                        if (dataList.getLoadMap() != null) {
                            // Marks the current tab index as loaded successfully in the pager's
                            // loadMap.
                            dataList.getLoadMap().put(dataList.getIndex(), true);//记录已经成功加载过的tab
                        }
                        ArrayList<ContributeBean> newslist = ContributeJsonUtil.getSubmitList(data);
                        // On an empty page, a refresh clears the list and a load more shows a "no
                        // more data" toast.
                        if (newslist.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(newslist);
                        }
                        // Loading more stays enabled only after a full page. For example, 20 items
                        // keep it on and 13 items turn it off.
                        recyclerLayout.setPullLoadEnable(newslist.size() >= 20);
                    } else {
                        // On an invalid response, a refresh clears the list and caches the raw
                        // response; a load more shows a toast and turns off further loading.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, data, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after an exception, so the list view is always shown and later
                    // onStart calls skip reloading.
                    dataIsInView = true;
                    recyclerLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Stops the refresh spinner and shows the error, and switches to the failure view
                // only when no items are shown.
                recyclerLayout.stopRefresh();
                ValidateHelper.showFailureError(mActivity, error);
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerLayout.showFailure();
                }
            }
        });
    }

    /**
     * 加载顶部轮播图数据
     */
    private void loadSlide(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final String url = ConfigureUtils.getUrl(api_data, "contribute_silde");
        // With no slide URL configured, the header is removed and the list loads directly.
        if (Util.isEmpty(url)) {
            if (dataList != null && dataList.getView() != null) {
                dataList.getView().removeHeaderView();
            }
            getContributeShow(recyclerLayout, isRefresh);
            return;
        }
        String id;
        // Uses the same sort_id rule as the list, so slides follow the selected tab.
        if (dataList != null && dataList.getCurrbean() != null && !TextUtils.isEmpty(dataList.getCurrbean().getId()) && !TextUtils.equals("no", dataList.getCurrbean().getId())) {
            id = "&sort_id=" + dataList.getCurrbean().getId();
        } else {
            id = "";
        }
        final String finalurl = url + id;
        // Cached slides are parsed into slide_list but shown only after the network response.
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, finalurl);
        if (dbListBean != null) {
            try {
                slide_list = Contribute11JsonUtil.getNewsListOfSlide(dbListBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(finalurl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                try {
                    // A valid response is saved, and the header is set when it has slides or
                    // removed when it is empty. Every branch then loads the list, but an exception
                    // in this block skips that list load.
                    if (ValidateHelper.isValidData(mActivity, data, false)) {
                        Util.save(fdb, DBListBean.class, data, finalurl);
                        slide_list = Contribute11JsonUtil.getNewsListOfSlide(data);
                        if (dataList != null && slide_list.size() > 0) {
                            dataList.setSlideList(slide_list);
                        } else if (dataList != null && dataList.getView() != null) {
                            dataList.getView().removeHeaderView();
                        }
                        getContributeShow(recyclerLayout, isRefresh);
                    } else {
                        if (dataList != null && dataList.getView() != null) {
                            dataList.getView().removeHeaderView();
                        }
                        getContributeShow(recyclerLayout, isRefresh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, the header is dropped and the list still loads.
                if (dataList != null && dataList.getView() != null) {
                    dataList.getView().removeHeaderView();
                }
                getContributeShow(recyclerLayout, isRefresh);
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        try {
            // A "refrshList" event for this module's sign carrying "success" refreshes from offset
            // 0. A RefreshData event scrolls to the top only while the fragment is visible to the
            // user.
            if (EventUtil.isEvent(eventBean, sign, "refrshList") && eventBean.object instanceof String
                    && TextUtils.equals((String) eventBean.object, "success")) {
                onLoadMore(dataList.getView(), true);
            } else if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData) && getUserVisibleHint()) {
                dataList.getView().getRecyclerview().smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
