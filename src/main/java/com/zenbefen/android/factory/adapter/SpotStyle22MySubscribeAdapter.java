/*
 * Lists subscription items with date, start time, title, picture and a status button. Tapping the
 * button without a login token shows a toast and starts login; with a token it posts a
 * cancelRemind event under this adapter's sign carrying the item's id, its row position and start
 * time. cancelRemind(position) removes a row by index and refreshes every row. Tapping a row opens
 * live play for style "2" items that have started, or the configured detail page for any other
 * style.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.Spot22DataUtil;
import com.zenbefen.android.factory.utils.Spot22Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class SpotStyle22MySubscribeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private Map<String, String> module_data;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private final String className;
    private String sign;
    /**
     * One rounded background in the main color, shared by every row's status button.
     */
    private final Drawable subscribeOn;
    private int mainColor;

    public SpotStyle22MySubscribeAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        // The global color scheme is used, not the module's; -1 and 0 fall back to 0xFFF23232, and
        // since -1 equals 0xFFFFFFFF an opaque white scheme is replaced too.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF3B42");
        if (mainColor == -1 || mainColor == 0) {
            mainColor = 0xFFF23232;
        }

        // Picture is screen width minus 80dp, with height 45% of that: on a 1080px screen at 3x
        // density, 1080 - 240 = 840 wide and (int)(840 * 0.45) = 378 high.
        imgWidth = Variable.WIDTH - Util.dip2px(80);
        imgHeight = (int) (imgWidth * 0.45);
        subscribeOn = ShapeUtil.getDrawable(Util.dip2px(11), mainColor);
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle22LiveDetail");
    }


    /**
     * Positions at or past the end are ignored. A full refresh is used because each row's click
     * listener captured its bind-time position; rebinding every row gives those listeners the new
     * indices after the removal.
     */
    public void cancelRemind(int position) {
        if (position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.spot22_my_subscribe_item_layout, parent, false);
        return new RVBaseViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (itemBean == null) {
            return;
        }
        TextView spot_subscribe_item_data = holder.retrieveView(R.id.spot_my_subscribe_item_data);
        TextView spot_live_item_time = holder.retrieveView(R.id.spot_my_subscribe_item_time);
        ImageView spot_live_item_img = holder.retrieveView(R.id.spot_my_subscribe_item_img);
        TextView spot_live_item_title = holder.retrieveView(R.id.spot_my_subscribe_item_title);
        TextView spot_live_item_status = holder.retrieveView(R.id.spot_my_subscribe_item_status);

        // The cast requires the picture's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot_live_item_img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        spot_live_item_img.setLayoutParams(layoutParams);

        spot_live_item_status.setBackground(subscribeOn);
        // The date text is dark only when it equals the today label resource; any other text, such
        // as an MM/dd date, is gray.
        String data = Spot22DataUtil.getTimeDate(itemBean.getStart_time(), "MM/dd");
        Util.setText(spot_subscribe_item_data, data);
        if (TextUtils.equals(data, ResourceUtils.getString(R.string.spot22_date_today_tv))) {
            spot_subscribe_item_data.setTextColor(ResourceUtils.getColor(R.color.color_333333));
        } else {
            spot_subscribe_item_data.setTextColor(ResourceUtils.getColor(R.color.gray));
        }
        Util.setText(spot_live_item_time, DataConvertUtil.setFormatData(itemBean.getStart_time(), "HH:mm"));
        Util.setText(spot_live_item_title, itemBean.getTitle());
        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), spot_live_item_img, imgWidth, imgHeight, 0);

        // position is the value from this bind; it stays correct only while the list is rebound
        // after each change, as cancelRemind does.
        spot_live_item_status.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login, 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", itemBean.getId());
                    bundle.putInt("position", position);
                    // The start time travels under key "extra" alongside the id and position.
                    bundle.putString("extra", itemBean.getStart_time());
                    EventUtil.getInstance().post(sign, "cancelRemind", bundle);
                }
            }
        });

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // Style "2" items with time_status 0 stop at a not-started toast; started ones
                // open live play with openLiveType "2".
                if (TextUtils.equals(itemBean.getStyle(), "2")) {
                    if (itemBean.getTime_status() == 0) {
                        ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                        return;
                    }

                    bundle.putString("openLiveType", "2");
                    Spot22Go2Util.toLivePlayActivity(mContext, sign, bundle);
                } else {
                    // Any other style opens the detail page named by attrs/spotLiveDetailStyle.
                    Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                }
            }
        });

    }
}
