/*
 * Lists notice items with a full-width picture, title, start time and a remind toggle. The remind
 * state lives in each bean's is_open_remind flag, is copied to a tag on the toggle view at bind,
 * and is sent as the old state to SpotUtil.setSpotNoticeRemind on a tap; the callback writes the
 * value it receives back to the bean, tag and styling. Toggling needs a login token, otherwise
 * login starts. Tapping the picture opens live play or a configured detail page.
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
import com.zenbefen.android.factory.listener.SpotRemindListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class SpotStyle22NoticeSortAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private int imgWidth = 0;
    private int imgHeight = 0;
    private final Drawable subscribeOn;
    private final Drawable subscribeOFF;
    private final String className;
    private String sign;
    private int mainColor;
    /**
     * Remind endpoint, looked up from api_data key spot_notice_remind on each tap before use.
     */
    private String remindurl;
    private Map<String,String> module_data;
    private Map<String,String> api_data;

    /**
     * The mContext used when inflating is not declared in this class, so it is inherited from the
     * base adapter.
     */
    public SpotStyle22NoticeSortAdapter(Context context, String sign, int mainColor, Map<String,String> module_data,Map<String,String> api_data) {
        super(context);
        this.sign = sign;
        // A main color of -1 or 0 is replaced by 0xFFFD5056 before both button backgrounds are
        // built from it.
        if (mainColor == -1 || mainColor == 0) {
            mainColor = 0xFFFD5056;
        }
        this.mainColor = mainColor;
        // Both backgrounds use the same shape arguments and differ only in color: the main color
        // for the not-reminded state and gray 0xFFB7B7B7 for the reminded one.
        subscribeOn = ShapeUtil.getDrawable(Util.dip2px(12),0, Util.dip2px(1), mainColor);
        subscribeOFF = ShapeUtil.getDrawable(Util.dip2px(12),0, Util.dip2px(1), 0xFFB7B7B7);
        this.api_data=api_data;
        this.module_data=module_data;
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle22LiveDetail");
        // Height is screen width times attrs/spotListPicScale, truncated; the default 1 gives a
        // square, and 0.5625 on a 1080px screen gives (int)607.5 = 607.
        float ratio =ConfigureUtils.getMultiFloatNum(module_data, "attrs/spotListPicScale", 1);
        imgWidth = Variable.WIDTH;
        imgHeight = (int) (imgWidth * ratio);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.spot22_notice_sort_item_layout, parent, false);
        return new RVBaseViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (itemBean == null) {
            return;
        }

        ImageView notice_sort_item_img = holder.retrieveView(R.id.notice_sort_item_img);
        TextView notice_sort_item_time = holder.retrieveView(R.id.notice_sort_item_time);
        TextView notice_sort_item_title = holder.retrieveView(R.id.notice_sort_item_title);
        TextView notice_sort_item_subscribe_action = holder.retrieveView(R.id.notice_sort_item_subscribe_action);

        Util.setCompoundDrawables(notice_sort_item_time, Util.toDip(14),Util.toDip(14), 0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) notice_sort_item_img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        notice_sort_item_img.setLayoutParams(layoutParams);

        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), notice_sort_item_img
                , imgWidth, imgHeight, R.drawable.default_logo_loading_400);

        // An empty title is set to "" so a recycled row does not keep an earlier title.
        if(!Util.isEmpty(itemBean.getTitle())) {
            notice_sort_item_title.setText(itemBean.getTitle());
        }else{
            notice_sort_item_title.setText("");
        }
        String start_time = itemBean.getStart_time();
        // A missing or "0" start time hides the time; otherwise the seconds are multiplied by 1000
        // and shown as HH:mm, and a non-numeric value makes parseLong throw.
        if (Util.isEmpty(start_time) || "0".equals(start_time)) {
            Util.setVisibility(notice_sort_item_time, View.GONE);
        } else {
            Util.setVisibility(notice_sort_item_time, View.VISIBLE);
            Long milliseconds = Long.parseLong(start_time)*1000L;
            String date = DataConvertUtil.timestampToString(milliseconds,"HH:mm");
            notice_sort_item_time.setText(date);
        }
        // Only a flag of exactly 1 counts as reminded; any other value shows the action0 text in
        // the main color.
        if (itemBean.getIs_open_remind() == 1) {
            notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot22_notice_remind_action1));
            notice_sort_item_subscribe_action.setTextColor(0xFFB7B7B7);
            notice_sort_item_subscribe_action.setBackground(subscribeOFF);
        } else {
            notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot22_notice_remind_action0));
            notice_sort_item_subscribe_action.setTextColor(mainColor);
            notice_sort_item_subscribe_action.setBackground(subscribeOn);
        }

        // Same rule as above, turned into the Boolean stored in the tag.
        boolean status = false;
        if (itemBean.getIs_open_remind() == 1) {
            status = true;
        }else{
            status = false;
        }

        // The remind state lives in the view tag, so repeated clicks read the latest state. A
        // rebind resets it from the bean, which the callback updates.
        notice_sort_item_subscribe_action.setTag(R.id.spot22_tag_notice_item_status, status);

        notice_sort_item_subscribe_action.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // Without a login token the tap shows a toast and starts login, and the remind
                // state is left unchanged.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login, 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                }else{
                    // The unboxing cast works because every bind stores a Boolean under this tag
                    // before the listener can fire.
                    boolean oldRemind = (boolean) v.getTag(R.id.spot22_tag_notice_item_status);
                    remindurl = ConfigureUtils.getUrl(api_data,"spot_notice_remind");
                    // The state before the tap is passed; whatever value the callback receives
                    // then becomes the row's stored state.
                    SpotUtil.setSpotNoticeRemind(mContext,remindurl,itemBean.getId(),oldRemind,itemBean.getStart_time(), new SpotRemindListener() {
                        @Override
                        public void setRemindStatue(boolean status) {
                            // Tag and styling are updated together, so the next click reads the
                            // state that is shown. The bean keeps it, and every row is bound again
                            // from its bean, in case this row was recycled meanwhile.
                            itemBean.setIs_open_remind(status ? 1 : 0);
                            notifyDataSetChanged();
                            // v is this same action view, since the listener is attached to it.
                            v.setTag(R.id.spot22_tag_notice_item_status,status);
                            if (status) {
                                notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot22_notice_remind_action1));
                                notice_sort_item_subscribe_action.setTextColor(0xFFB7B7B7);
                                notice_sort_item_subscribe_action.setBackground(subscribeOFF);
                            }else{
                                notice_sort_item_subscribe_action.setText(ResourceUtils.getString(R.string.spot22_notice_remind_action0));
                                notice_sort_item_subscribe_action.setTextColor(mainColor);
                                notice_sort_item_subscribe_action.setBackground(subscribeOn);
                            }
                        }
                    });
                }
            }
        });
        // Style "2" items that have not started (time_status 0) only toast; started ones open the
        // fixed ModSpotStyle22LivePlay page with openLiveType "2", unlike the configured className
        // used for every other style.
        notice_sort_item_img.setOnClickListener(new OnClickEffectiveListener(){
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                if (TextUtils.equals(itemBean.getStyle(), "2")){
                    if (itemBean.getTime_status() == 0){
                        ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                        return;
                    }

                    bundle.putString("openLiveType", "2");
                    Go2Util.startDetailActivity(mContext,
                            sign, "ModSpotStyle22LivePlay", null, bundle);
                }else{
                    Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                }
            }
        });
    }
}
