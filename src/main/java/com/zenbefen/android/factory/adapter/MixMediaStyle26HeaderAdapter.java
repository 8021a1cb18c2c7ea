/*
 * Shows round channel cells in a header list and tracks which one is selected. Binding picks the
 * selected cell from a user tap, a preset channelId, or, for audio channels, the channel
 * MixMedia26CommonUtils reports as being served. Selecting a channel leads to getProgram, which
 * requests that channel's programs and hands the first live one to OnVideoPlayListener. The
 * served-audio case instead builds a PlayBean from the served program without a request.
 * setModuleData should come before binding, because it supplies the API map used by getProgram and
 * the theme color baked into the selected background.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.constant.ModMixMediaStyle26Variable;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.mixmedia26impl.OnVideoPlayListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.MixMedia26CommonUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public class MixMediaStyle26HeaderAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private Context mContext;

    private ArrayList<MixMediaBean> items = new ArrayList<>();
    private Map<String, String> moduleData;
    private Map<String, String> apiData;
    private int itemSize;
    private Drawable normalBg;
    private Drawable selectedBg;
    private int themeColor;
    /**
     * Index of the selected cell; it starts at 0 so the first cell shows selected by default.
     */
    private int currentPlayingPosition = 0;
    private OnVideoPlayListener onVideoPlayListener;
    /**
     * 将要播放的频道Id
     */
    private String channelId;
    /**
     * Set only to true here. After the first tap, binding ignores channelId and the served channel
     * and selects by currentPlayingPosition alone.
     */
    private boolean isClicked;

    public MixMediaStyle26HeaderAdapter(Context mContext) {
        this.mContext = mContext;

        int parentPadding = (int) mContext.getResources().getDimension(R.dimen.mixmedia26_channel_header_margin);
        // 直径 = 屏幕宽度（减去父view的左右padding） - 子view左右的margin / 3
        itemSize = (Variable.WIDTH - parentPadding * 2 - SizeUtils.dp2px(30) * 3) / 3;

    }

    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mixmedia26_item_channel_sub, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RVBaseViewHolder holder, final int position) {
        // Guards against a bind for a position the list no longer holds.
        if (items == null || items.size()<=position){
            return;
        }
        final MixMediaBean bean = items.get(position);
        if (bean == null) return;

        LinearLayout imgLayout = holder.retrieveView(R.id.item_channel_container);
        // Forces a square cell of itemSize, which the half-size corner value in the backgrounds
        // needs to draw a circle.
        if (imgLayout.getLayoutParams() != null) {
            imgLayout.getLayoutParams().width = itemSize;
            imgLayout.getLayoutParams().height = itemSize;
        }

        ImageView channelLogoIv = holder.retrieveView(R.id.item_channel_logo);
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), channelLogoIv, R.drawable.user_default_icon);

        TextView channelTitleTv = holder.retrieveView(R.id.item_channel_title);
        Util.setText(channelTitleTv, bean.getName());

        imgLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Records the tapped position, fetches that channel's live program, sets both
                // entries of the shared program array to -1, and rebinds all cells so the old
                // selection is redrawn as unselected.
                currentPlayingPosition = position;
                isClicked = true;
                getProgram(bean);

                ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[0] = -1;
                ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[1] = -1;

                notifyDataSetChanged();
            }
        });

        // The first branch covers no preset channel or any bind after a tap; the else branch
        // selects by the preset channelId.
        if (TextUtils.isEmpty(channelId) || isClicked) {
            String servingUrl = MixMedia26CommonUtils.getServingUrl(mContext);
            //用户未点击时，音频频道沿用正在播放的节目
            if (ConvertUtils.toBoolean(bean.getAudio_only()) && !isClicked && !TextUtils.isEmpty(servingUrl)) {
                String servingChannelId = MixMedia26CommonUtils.getServingChannelId(mContext);
                if (TextUtils.isEmpty(servingChannelId)) {
                    if (position == 0) {
                        //正在播放的频道id为空时，默认选中第一个
                        currentPlayingPosition = 0;
                        setSelected(true, imgLayout);
                    }
                } else if (!TextUtils.isEmpty(servingChannelId) && TextUtils.equals(servingChannelId, bean.getId())) {
                    final int selectedBefore = currentPlayingPosition;
                    currentPlayingPosition = position;
                    if (selectedBefore != position) {
                        // The item bound as selected before is bound again, now unselected.
                        imgLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(selectedBefore);
                            }
                        });
                    }
                    setSelected(true, imgLayout);
                    // Continues the program already being served instead of requesting the
                    // channel's program list.
                    PlayBean playBean = new PlayBean();
                    playBean.setId(MixMedia26CommonUtils.getServingId(mContext));
                    playBean.setTitle(MixMedia26CommonUtils.getServingProgramTitle(mContext));
                    playBean.setM3u8(servingUrl);
                    playBean.setChannel_id(servingChannelId);

                    if (onVideoPlayListener != null) {
                        onVideoPlayListener.onVideoPlay(bean, playBean, bean.getRatioWidth(), bean.getRatioHeight(), true);
                    }
                } else {
                    setSelected(false, imgLayout);
                }
            }
            // This call sets the final background: the cell shows selected exactly when it matches
            // currentPlayingPosition, which the audio branch above may just have moved.
            setSelected(position == currentPlayingPosition, imgLayout);
        }else{
            // Each bind of the matching cell selects it and issues another program request.
            if (TextUtils.equals(channelId, bean.getId())) {
                currentPlayingPosition = position;

                setSelected(true, imgLayout);

                getProgram(bean);
            } else {
                setSelected(false, imgLayout);
            }
        }
    }

    /**
     * 根据频道id获取当前节目
     *
     * @param bean
     */
    private void getProgram(final MixMediaBean bean) {
        // Requests programs for one channel with zone=0; apiData comes from setModuleData.
        String programUrl = ConfigureUtils.getUrl(apiData, "program") + "&channel_id=" + bean.getId() + "&zone=0";
        DataRequestUtil.getInstance(mContext).request(programUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) return;

                ArrayList<PlayBean> list = MixMediaJsonParse.parseProgramData(result);

                if (!ListUtils.isEmpty(list)) {
                    // Plays only the first program flagged live; when none is live, nothing is
                    // played.
                    for (PlayBean program : list) {
                        if (program.isLive()) {
                            if (onVideoPlayListener != null) {
                                onVideoPlayListener.onVideoPlay(bean, program, bean.getRatioWidth(), bean.getRatioHeight(), true);
                            }
                            break;
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Failures are only logged, and the selection stays as drawn.
                LogUtil.e(error);
            }
        });
    }

    private void setSelected(boolean isSelected, LinearLayout layout) {
        if (isSelected) {
            layout.setBackground(getSelectedBg());
        } else {
            layout.setBackground(getNormalBg());
        }
    }

    /**
     * Created on first use and shared by every unselected cell.
     */
    private Drawable getNormalBg() {
        if (normalBg == null) {
            int normal = Util.getColor(mContext, R.color.mixmedia26_program_bg_normal);
            normalBg = ShapeUtil.getDrawable(itemSize / 2, Color.WHITE, SizeUtils.dp2px(1), normal);
        }
        return normalBg;
    }

    /**
     * Created on first use with the current themeColor, so the theme color must be set by
     * setModuleData before the first selected bind, or it stays 0.
     */
    private Drawable getSelectedBg() {
        if (selectedBg == null) {
            selectedBg = ShapeUtil.getDrawable(itemSize / 2, Color.WHITE, SizeUtils.dp2px(2), themeColor);
        }
        return selectedBg;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    public void setModuleData(Map<String, String> module_data) {
        this.moduleData = module_data;

        // The API endpoints come from the "api" entry of the module data, and this is null when no
        // module data is given.
        apiData = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        themeColor = ModuleData.getButtonBgColor(module_data, "#FFA126");
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void appendData(ArrayList<MixMediaBean> list) {
        // A null list is ignored, and any other list is appended after the existing items and
        // redrawn in full.
        if (list == null) return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view, so callers follow it with appendData, which redraws.
     */
    public void clearData() {
        items.clear();
    }
}
