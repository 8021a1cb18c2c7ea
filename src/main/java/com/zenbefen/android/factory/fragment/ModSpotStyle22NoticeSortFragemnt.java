/*
 * Shows a paged list of spot notices for one date and an optional spot id as the whole content of
 * the fragment, with no action bar. The list's load callback builds a paged API URL from the
 * arguments. On a refresh with an empty list it first shows the response cached for that URL, then
 * replaces it with the network result. Refresh results are cached again, and a changed total is
 * posted as an event. A scroll listener records the top item and its offset, and each resume
 * scrolls back there before starting a refresh.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SpotStyle22NoticeSortAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModSpotStyle22NoticeSortFragemnt extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private ArrayList<SpotBean> noticeList;
    private SpotStyle22NoticeSortAdapter adapter;

    /**
     * Scroll state saved by getPositionAndOffset; -1 means nothing has been recorded yet, so
     * scrollToPosition does nothing.
     */
    private int lastOffset = -1;
    private int lastPosition = -1;
    private String sid;
    private String date;
    private String totalNum;
    private int mainColor;

    /**
     * Arguments are read back in getModuleData under the same keys; the date goes under
     * Constants.DATA.
     */
    public static final ModSpotStyle22NoticeSortFragemnt newInstance(String sign, String date, String id, String totalNum) {
        ModSpotStyle22NoticeSortFragemnt notefragemnt = new ModSpotStyle22NoticeSortFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString(Constants.DATA, date);
        bundle.putString("id", id);
        bundle.putString("totalNum", totalNum);
        notefragemnt.setArguments(bundle);
        return notefragemnt;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The color must be resolved before initViews, because the adapter is built with it.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
        initViews();
        initListener();
        // A view that still has a parent cannot be returned as content for another container, so
        // the layout is detached from any parent first.
        ViewGroup viewGroup = (ViewGroup) recyclerViewLayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Every value here may be null if it was not put into the arguments; a null date would
        // appear as "null" in the request URL.
        sid = getArguments().getString("id");
        date = getArguments().getString(Constants.DATA);
        totalNum = getArguments().getString("totalNum");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the position before refreshing, so the list reopens where the user left it.
        scrollToPosition();
        recyclerViewLayout.startRefresh();
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        adapter = new SpotStyle22NoticeSortAdapter(mContext, sign, mainColor, module_data, api_data);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
    }

    private void initListener() {
        recyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
    }

    /**
     * Records the adapter position of the first attached child and its top edge. The top is
     * negative when that row is partly scrolled off, and scrollToPositionWithOffset reapplies that
     * offset.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager();
        // With no attached children (an empty list), the last saved values are kept.
        View v = layoutManager.getChildAt(0);
        if (v != null) {
            lastOffset = v.getTop();
            lastPosition = layoutManager.getPosition(v);
        }
    }

    private void scrollToPosition() {
        if (recyclerViewLayout.getRecyclerview().getLayoutManager() != null) {
            if (lastPosition >= 0) {
                ((LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerListener, final boolean isRefresh) {
        // A refresh always asks from the start; a load-more continues after the items already
        // shown. For example, with 20 items loaded, the next request uses offset 20.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        // The sid parameter is appended only when the id argument is non-empty.
        final String url = ConfigureUtils.getUrl(api_data, "get_spotlist_plus") + "&date=" + date + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + (TextUtils.isEmpty(sid) ? "" : "&sid=" + sid);
        // Cached data is shown only on a refresh of an empty list, so it never overwrites live
        // rows. The key is the refresh URL (offset 0), the same key used when saving.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                String cacheData = dbListBean.getData();
                if (!Util.isEmpty(cacheData)) {
                    ArrayList<SpotBean> cacheList = SpotJsonUtil.getSpotList(cacheData);
                    if (cacheList != null && cacheList.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(cacheList);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    final String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // When the response is not valid data, a refresh empties the list, while a
                    // load-more shows a toast and stops further paging. The finally block still
                    // runs after this return.
                    if (!ValidateHelper.isHogeValidData(mActivity, data, code, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    // Only refresh responses are cached, so the cache always holds the first page.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, data, url);
                        String totalnum = JsonUtil.parseJsonBykey(jsonObject, "total");
                        // The event fires only for a positive total that differs from the one
                        // already stored. Storing it right after stops a repeat refresh with the
                        // same total from posting again.
                        if (!TextUtils.isEmpty(totalnum) && ConvertUtils.toInt(totalnum) > 0 && !TextUtils.equals(totalNum, totalnum)) {
                            totalNum = totalnum;
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.DATA, date);
                            bundle.putString("extra", totalnum);
                            EventUtil.getInstance().post(sign, "updateNoticeTotalNum", bundle);
                        }
                    }
                    noticeList = SpotJsonUtil.getSpotList(data);
                    if (noticeList != null && noticeList.size() > 0) {
                        if (isRefresh)
                            adapter.clearData();
                        adapter.appendData(noticeList);
                        // A page shorter than DEFAULT_COUNT is taken as the last one, so load-more
                        // is turned off.
                        recyclerViewLayout.setPullLoadEnable(noticeList.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        if (!isRefresh)
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerViewLayout.showData(true);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, rows already shown stay visible; the failure view appears
                // only when there is nothing to show. The connection toast appears only when the
                // device is offline.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
}
