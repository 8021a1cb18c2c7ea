/*
 * Shows a channel's program schedule as rows of start time, title and a status label, and turns
 * taps into playback or calendar appointments. Each bind first styles the row from its PlayBean as
 * live, review (playable but not live) or preview (not yet playable), then may overlay a playing
 * highlight. Which row is highlighted depends on the static
 * ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY, shared by adapters with different
 * indexInViewPager values, and on the id that MixMedia26CommonUtils reports as served. Playable
 * taps hand channelBean and the program to OnVideoPlayListener. Other taps need a login and
 * calendar permission and then toggle an appointment through AppointmentUtil.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.constant.ModMixMediaStyle26Variable;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.mixmedia26impl.OnProgramSelectedListener;
import com.zenbefen.android.factory.mixmedia26impl.OnVideoPlayListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.MixMedia26CommonUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.Map;

public class MixMediaStyle26ProgramAdapter extends BaseSimpleSmartRecyclerAdapter<PlayBean, RVBaseViewHolder> {
    private OnVideoPlayListener onVideoPlayListener;
    private MixMediaBean channelBean;
    private String sign;
    private Map<String, String> module_data;
    private int themeColor;
    private OnProgramSelectedListener onProgramSelectedListener;
    /**
     * Page index of this adapter among the ViewPager pages, written into slot 0 of the shared
     * array on a tap; stays -1 until setIndexInViewPager is called.
     */
    private int indexInViewPager = -1;
    /**
     * Row tapped in this adapter; while it stays -1, binding falls back to the live-row rule
     * below.
     */
    private int selectedPosition = -1;

    public MixMediaStyle26ProgramAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mixmedia26_program_item_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int itemPosition, boolean isItem) {
        super.onBindViewHolder(holder, itemPosition, isItem);
        // items is indexed directly by itemPosition, so row positions and list indexes match here.
        final PlayBean bean = items.get(itemPosition);
        RelativeLayout container = holder.retrieveView(R.id.item_program_container);
        TextView programTime = holder.retrieveView(R.id.item_program_time);
        TextView programTitle = holder.retrieveView(R.id.item_program_name);
        TextView programOperate = holder.retrieveView(R.id.item_program_operate);

        // start_time is read as HH:mm:ss and shown as HH:mm, e.g. "19:30:00" becomes "19:30".
        Util.setText(programTime, DataConvertUtil.formatTime(bean.getStart_time(), "HH:mm:ss", "HH:mm"));
        Util.setText(programTitle, bean.getTitle());
        // The live, review or preview style is set first; a playing highlight applied afterwards
        // only replaces the icon, the colors and the label text.
        if (bean.isCanplay()) {
            //播放
            if (bean.isLive()) {
                showLiveTag(holder, bean);
            } else {
                showReviewTag(holder, bean);
            }
            // After a tap in this adapter, only the row whose page and position match the shared
            // array is highlighted; e.g. tapping row 3 on page 1 stores {1, 3}, so only page 1's
            // adapter highlights its row 3.
            if (selectedPosition >= 0) {
                if (ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[0] == indexInViewPager && ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[1] == itemPosition) {
                    showPlayingTag(holder, bean);
                }
            } else {
                // Untapped here: the live row plays unless a row of another page was tapped.
                if (bean.isLive() && ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[1] < 0) {
                    showPlayingTag(holder, bean);
                }
            }

        } else {
            //预览
            showPreviewTag(holder, bean);
        }

        //自修复
        String playingUrl = MixMedia26CommonUtils.getServingUrl(mContext);
        if (!TextUtils.isEmpty(playingUrl)) {
            String playingId = MixMedia26CommonUtils.getServingId(mContext);
            if (!TextUtils.isEmpty(playingId) && TextUtils.equals(playingId, bean.getId())) {
                showPlayingTag(holder, bean);
            }
        }

        // The label plays a playable row or, for a preview row, books or cancels its appointment.
        programOperate.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (bean.isCanplay()) {
                    // The position goes into both the local field and the shared array before
                    // playing, so later binds in this and other pages' adapters agree on the
                    // selection.
                    selectedPosition = itemPosition;
                    ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[0] = indexInViewPager;
                    ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[1] = selectedPosition;
                    play(bean);
                    if (onProgramSelectedListener != null) {
                        onProgramSelectedListener.onProgramSelected();
                    }
                } else {
                    // An empty token counts as not logged in: show a toast, start login and rebind
                    // on success so labels reflect the new user; return so no appointment is
                    // attempted without a login.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.login_first), 100);
                        LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                notifyDataSetChanged();
                            }
                        });
                        return;
                    }
                    order(bean);
                }
            }
        });

        // A tap on the row body only plays; preview rows ignore it, so appointments can be made
        // only through the label.
        container.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (bean.isCanplay()) {
                    selectedPosition = itemPosition;
                    ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[0] = indexInViewPager;
                    ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[1] = selectedPosition;
                    play(bean);
                    if (onProgramSelectedListener != null) {
                        onProgramSelectedListener.onProgramSelected();
                    }
                }
            }
        });
    }

    /**
     * Shows the live icon and paints the label, title and time in themeColor; the label reads
     * "live now" for live programs, otherwise "playing".
     */
    private void showPlayingTag(RVBaseViewHolder holder, PlayBean bean) {
        holder.setVisibility(R.id.item_program_live_icon, View.VISIBLE);

        TextView programOperate = holder.retrieveView(R.id.item_program_operate);
        programOperate.setTextColor(themeColor);
        holder.setTexColor(R.id.item_program_name, themeColor);
        holder.setTexColor(R.id.item_program_time, themeColor);

        if (bean.isLive()) {
            Util.setText(programOperate, "直播中");
        } else {
            Util.setText(programOperate, "播放中");
        }
    }

    /**
     * Live row that is not highlighted: icon hidden, only the label in themeColor, title and time
     * in dark gray 0xFF333333.
     */
    private void showLiveTag(RVBaseViewHolder holder, PlayBean bean) {
        holder.setVisibility(R.id.item_program_live_icon, View.GONE);

        holder.setTexColor(R.id.item_program_operate, themeColor);
        holder.setTexColor(R.id.item_program_name, 0xFF333333);
        holder.setTexColor(R.id.item_program_time, 0xFF333333);
        holder.setTextView(R.id.item_program_operate, "直播中");
    }

    /**
     * Review row: icon hidden, label reads "replay", and the label, title and time all take the
     * review color.
     */
    private void showReviewTag(RVBaseViewHolder holder, PlayBean bean) {
        holder.setVisibility(R.id.item_program_live_icon, View.GONE);

        int tagColor = Util.getColor(mContext, R.color.mixmedia26_program_review);
        holder.setTexColor(R.id.item_program_operate, tagColor);
        holder.setTexColor(R.id.item_program_name, tagColor);
        holder.setTexColor(R.id.item_program_time, tagColor);

        holder.setTextView(R.id.item_program_operate, "回看");
    }

    /**
     * Preview row: whole row in the preview color, with the label reading "booked" or "book" as
     * isOrdered reports.
     */
    private void showPreviewTag(RVBaseViewHolder holder, PlayBean bean) {
        holder.setVisibility(R.id.item_program_live_icon, View.GONE);

        int tagColor = Util.getColor(mContext, R.color.mixmedia26_program_preview);

        TextView programOperate = holder.retrieveView(R.id.item_program_operate);
        programOperate.setTextColor(tagColor);
        holder.setTexColor(R.id.item_program_name, tagColor);
        holder.setTexColor(R.id.item_program_time, tagColor);

        if (isOrdered(bean)) {
            Util.setText(programOperate, "已预约");
        } else {
            Util.setText(programOperate, "预约");
        }
    }

    private void play(PlayBean bean) {
        if (bean == null) return;
        if (onVideoPlayListener != null) {
            onVideoPlayListener.onVideoPlay(channelBean, bean, channelBean.getRatioWidth(), channelBean.getRatioHeight(), false);
        }
    }

    /**
     * Builds the same FavorBean as order but without an end time, and asks AppointmentUtil whether
     * it is booked; the update time is the start as a timestamp parsed from dates + " " +
     * start_time with "yyyy-MM-dd HH:mm". This runs on every bind of a preview row.
     */
    private boolean isOrdered(PlayBean bean) {
        FavorBean favorBean = new FavorBean();
        favorBean.setData_id(bean.getId());
        favorBean.setTitle(bean.getTitle());
        favorBean.setModule_id(sign);
        favorBean.setBrief(bean.getChannel_name());
        favorBean.setContent_url(bean.getM3u8());
        favorBean.setUpdate_time(String.valueOf(DataConvertUtil.stringToTimestamp(bean.getDates() + " " + bean.getStart_time(), "yyyy-MM-dd HH:mm")));
        return AppointmentUtil.isOrder(mContext, favorBean);
    }

    /**
     * Runs only once the calendar permission is granted. It cancels an existing appointment or
     * books one with start and end timestamps, shows a toast when the call succeeds, and rebinds
     * all rows so the booked label updates.
     */
    private void order(PlayBean bean) {
        final FavorBean favorBean = new FavorBean();
        favorBean.setData_id(bean.getId());
        favorBean.setTitle(bean.getTitle());
        favorBean.setModule_id(sign);
        favorBean.setBrief(bean.getChannel_name());
        favorBean.setContent_url(bean.getM3u8());
        favorBean.setUpdate_time(String.valueOf(DataConvertUtil.stringToTimestamp(bean.getDates() + " " + bean.getStart_time(), "yyyy-MM-dd HH:mm")));
        favorBean.setEndTime(String.valueOf(DataConvertUtil.stringToTimestamp(bean.getDates() + " " + bean.getEnd_time(), "yyyy-MM-dd HH:mm")));

        final String[] permissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
        ((BaseFragmentActivity) mContext).requestPermission(9, permissions, new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {

                if (AppointmentUtil.isOrder(mContext, favorBean)) {
                    //已经预约，取消预约
                    if (AppointmentUtil.cancelOrder(mContext, sign, favorBean)) {
                        ToastUtil.showToast(mContext, "取消预约节目：" + bean.getTitle());
                    }
                } else {
                    if (AppointmentUtil.setOrderWithEndTime(mContext, sign, favorBean)) {
                        ToastUtil.showToast(mContext, "预约节目：" + bean.getTitle());
                    }
                }
                MixMediaStyle26ProgramAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void permissionsDenied() {
                ToastUtil.showToast(mContext, "需要开启日历权限，才能预约节目");
            }
        });
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    public void setChannelBean(MixMediaBean channelBean) {
        this.channelBean = channelBean;
    }

    public void setOnProgramSelectedListener(OnProgramSelectedListener onProgramSelectedListener) {
        this.onProgramSelectedListener = onProgramSelectedListener;
    }

    public void setIndexInViewPager(int indexInViewPager) {
        this.indexInViewPager = indexInViewPager;
    }

    /**
     * themeColor falls back to "#FFA218" through ModuleData.getButtonBgColor; showPlayingTag and
     * showLiveTag read it, and sign is used for login and appointments, so call this before
     * binding.
     */
    public void setConfig(String sign, Map<String, String> module_data) {
        this.sign = sign;
        this.module_data = module_data;
        themeColor = ModuleData.getButtonBgColor(module_data, "#FFA218");
    }
}
