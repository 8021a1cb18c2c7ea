/*
 * Shows the user's own spots (self=1) in a pull-to-refresh list that pages by offset and count.
 * onCreate builds the adapter with load-more off and starts a refresh. On a refresh with an empty
 * adapter, onLoadMore first shows the response cached in fdb under the same url, then asks the
 * server and replaces the items. The create button opens the spot-creation page. An
 * "UpdataMySpotList" event scrolls to the top and refreshes again, and the event-bus registration
 * made in onCreate is undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.SpotStyle22SpotListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 我的专场模块
 */

public class ModSpotStyle22SpotListActivity extends BaseSimpleActivity implements View.OnClickListener, RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private SpotStyle22SpotListAdapter adapter;
    private ImageView create_spot;
    /**
     * Holds the last parsed page; it is only read inside the success callback.
     */
    private ArrayList<SpotBean> newItems;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.spot_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An inflater is created here when the base class has not set one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        setContentView(R.layout.spot22_spot_list_layout);
        // Registration lets onEventMainThread receive refresh events; onDestroy unregisters to
        // match.
        EventUtil.getInstance().register(this);

        recyclerViewLayout = findViewById(R.id.spot22_list);
        recyclerViewLayout.setBackgroundColor(ModuleData.getListBgColor(module_data));

        adapter = new SpotStyle22SpotListAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        // Load-more stays off until a full page arrives in the success callback.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setListLoadCall(this);
        create_spot = findViewById(R.id.spot22_create_spot);
        create_spot.setOnClickListener(this);
        recyclerViewLayout.startRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only create_spot registers this listener, so every click opens the spot-creation page.
        Go2Util.startDetailActivity(mContext, sign, "ModSpotCreateSpot", null, null);
    }

    @Override
    public void onLoadMore(final RecyclerListener listener, final boolean isRefresh) {
        // A refresh starts at offset 0; a load-more starts after the items already held, so with
        // 20 items loaded it asks for offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }

        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&self=1" + "&offset=" + offset + "&count="
                + Variable.DEFAULT_COUNT;
        // The cache is read only on a refresh with nothing shown yet; a refresh url always carries
        // offset=0, so it matches the key saved below.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbBean = Util.find(fdb, DBListBean.class, url);
            if (dbBean != null) {
                String json = dbBean.getData();
                if (!Util.isEmpty(json)) {
                    ArrayList<SpotBean> old_items = SpotJsonUtil.getSpotList(json);
                    if (old_items != null && old_items.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(old_items);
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
                    // Rejected data clears the list on a refresh, and on a load-more shows "no
                    // more data" and turns load-more off.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh)
                            adapter.clearData();
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are saved, keyed by the offset=0 url that the
                        // cache lookup uses.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    newItems = SpotJsonUtil.getSpotList(response);
                    // An empty page turns load-more off in both cases, but the list is not
                    // cleared, so cached or older items stay visible.
                    if (newItems == null || newItems.size() <= 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                        return;
                    }
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    adapter.appendData(newItems);
                    // A full page keeps loading on and a short page ends it; with a DEFAULT_COUNT
                    // of 20, 20 items enable more and 15 do not.
                    recyclerViewLayout.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally ends the loading state even after an early return or an exception.
                    recyclerViewLayout.showData(false);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // On error, items already shown stay visible; the failure view appears only when
                // the list is empty.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                // The connection toast is shown only when the device is offline, not for server
                // errors.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean != null) {
            if (TextUtils.equals(eventBean.action, "UpdataMySpotList")) {
                // Scrolls back to the top so the refreshed first page is in view.
                recyclerViewLayout.scrollTo(0, 0);
                recyclerViewLayout.startRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
