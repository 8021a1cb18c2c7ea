/*
 * Shows a two-column grid of spot items from the "get_spotlist_plus" API with is_vr=1, and the
 * first item spans the full width. getModuleData pulls the column id out of mxu_param into sid,
 * which each request URL carries. onLoadMore first puts any cached copy of the request URL's
 * response on screen and then asks the network. A refresh replaces the list and caches the
 * response, while a load-more appends the next page. The fragment registers with LoginUtil when
 * its view is built, redraws rows on authority events, and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SpotStyle22VRAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModSpotStyle22VRListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private SpotStyle22VRAdapter adapter;
    /**
     * Column id parsed from mxu_param; while it stays empty the URL still carries "&sid=" with no
     * value.
     */
    private String sid = "";

    @Override
    protected View getContentView(LayoutInflater inflater) {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecyclerViewLayout.setPullLoadEnable(false);

        adapter = new SpotStyle22VRAdapter(mContext,sign);
        smartRecyclerViewLayout.setAdapter(adapter);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));

        // Bottom padding in dp: the MENU_HEIGHT argument wins; when it is missing or 0, non-"more"
        // modules fall back to the module menu height.
        int height = 0;
        if (getArguments() != null) {
            height = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        if (height == 0 && !ConfigureUtils.isMoreModule(sign)) {
            height = ModuleData.getMenuHeight();
        }
        // Reserves 13 dp on top and the menu height at the bottom, converted from dp to px, so the
        // last rows can scroll clear of the menu.
        smartRecyclerViewLayout.setPadding(0, SizeUtils.dp2px(13), 0, SizeUtils.dp2px(height));
        smartRecyclerViewLayout.startRefresh();

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        smartRecyclerViewLayout.getRecyclerView().setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 fills both spans of the 2-column grid, and every other position takes
                // one column.
                return position == 0 ? 2 : 1;
            }
        });
        int margin = SizeUtils.dp2px(12);
        smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Item 0 fills its own row, so odd positions land in the left column and even
                // positions in the right one.
                int column = childAdapterPosition % 2;
                // The full-width first item gets no offsets, so it touches both screen edges.
                if (childAdapterPosition == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    // With a 12 dp margin, a left cell (odd position, column 1) gets 12 left and 6
                    // right, and a right cell gets 6 left and 12 right. The outer edges and the
                    // gap between the cells each total 12 dp.
                    outRect.left = column == 0 ? margin / 2 : margin;
                    outRect.right = column == 0 ? margin : margin / 2;
                    outRect.bottom = margin;
                }
            }
        });

        // Paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        return smartRecyclerViewLayout;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Keeps sid unchanged when there is no parameter string.
        if (Util.isEmpty(mxu_param)) return;
        String[] split = mxu_param.split("&");
        // split drops trailing empty strings, so an input made only of "&" characters yields an
        // empty array.
        if (split.length <= 0) return;
        for (int i = 0; i < split.length; i++) {
            if (!Util.isEmpty(split[i]) && split[i].contains("column_id=")) {
                // Takes the text after "column_id=" in the first segment that contains it, e.g.
                // "a=1&column_id=42" gives "42". The -1 limit keeps an empty value, so
                // "column_id=" gives "" instead of an index error.
                sid = split[i].split("column_id=", -1)[1];
                break;
            }
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset = 0;
        // A refresh starts at offset 0, while a load-more continues after the rows already shown,
        // e.g. 20 rows gives offset=20.
        if (!isRefresh) offset = adapter.getAdapterItemCount();

        String url = ConfigureUtils.getUrl(api_data, "get_spotlist_plus")
                + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&sid=" + sid + "&is_vr=1";

        // The cache is keyed by the full URL, offset included. Only refresh responses are saved
        // below, so a hit shows a stored first page before the network answers.
        DBListBean listBean = Util.find(fdb, DBListBean.class, url);
        if(listBean != null){
            try {
                String result = listBean.getData();
                String appList = JsonUtil.parseJsonBykey(new JSONObject(result), "data");

                ArrayList<SpotBean> spotList = SpotJsonUtil.getSpotList(appList);
                // The cached page replaces whatever the adapter held.
                adapter.clearData();
                adapter.appendData(spotList);
                smartRecycleListener.showData(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errorCode = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String dataMsg = JsonUtil.parseJsonBykey(jsonObject, "data");

                    if (ValidateHelper.isHogeValidData(mContext, dataMsg, errorCode, false)) {
                        if(isRefresh){
                            // Only refresh responses are cached, so the cache keeps the first page
                            // for this URL.
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        ArrayList<SpotBean> spotList = SpotJsonUtil.getSpotList(dataMsg);
                        // An empty valid page clears the list on refresh, while on load-more it
                        // only shows the "no more data" toast.
                        if (spotList.size() == 0) {
                            if (isRefresh) adapter.clearData();
                            if (!isRefresh)
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        } else {
                            if (isRefresh) adapter.clearData();
                            adapter.appendData(spotList);
                        }
                        // Any valid response re-enables pull-to-load, including an empty page.
                        smartRecycleListener.setPullLoadEnable(true);
                    } else {
                        if (isRefresh) adapter.clearData();
                        if (!isRefresh) {
                            CustomToast.showToast(mContext,getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        // On refresh the invalid response is also cached, replacing an earlier
                        // stored page for this URL.
                        if (isRefresh) Util.save(fdb, DBListBean.class, result, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the loading state always ends after a
                    // success callback.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is on screen, so cached or earlier
                // rows stay visible on error.
                if (adapter.getAdapterItemCount() == 0) smartRecycleListener.showFailure();
                smartRecycleListener.stopRefresh();

                // The connection toast appears only when the device is offline.
                if(!Util.isConnected()){
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Login success and permission failure rebind every row without reloading data.
        if(TextUtils.equals("AUTHORITY_LOGIN_SUCCESS",eventBean.action)||TextUtils.equals("AUTHORITY_PRMS_FAIL",eventBean.action)){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
