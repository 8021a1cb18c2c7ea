/*
 * Binds a list of spot subjects to RecyclerView rows, using one of two row layouts picked by
 * isPicCover. The constructor reads the module's settings (image scale, margins, corner radius,
 * detail screen name) once, and every bind reuses them. spreadMap holds each position's brief
 * expanded state: appendData extends it, clearData empties it, and the expand button flips it. A
 * row click opens an outside link, a subject detail or a live screen, depending on the item's
 * outlink, type, style and time status. Outlink clicks also fire a statistics request.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class SpotStyle22SubjectAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    /**
     * Both are computed in the constructor: width is the full Variable.WIDTH and height is width
     * times the configured scale. A scale of 0.5 on a 1080 width gives 540.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    private String sign;
    private Map<String, String> module_data;
    private final String className;
    private final float leftRightSpace;
    private final float topBottomSpace;
    private final float cellImgCornerRadius;
    /**
     * Maps a row position to whether its brief panel is expanded. Entries are added as false by
     * appendData and flipped by the expand button.
     */
    private SparseArray<Boolean> spreadMap;
    /**
     * Selects both the row layout and the expand/collapse icon set. The two-argument constructor
     * sets it to true.
     */
    private boolean isPicCover = true;

    public SpotStyle22SubjectAdapter(Context context, String sign) {
        this(context, sign, true);
    }

    /**
     * Each config read falls back to the default given here when the module lacks the key, e.g. a
     * scale of 1, a top/bottom space of 3 and no corner radius.
     */
    public SpotStyle22SubjectAdapter(Context context, String sign,boolean isPicCover) {
        super(context);
        mContext = context;
        this.sign = sign;
        spreadMap = new SparseArray<>();
        module_data = ConfigureUtils.getModuleData(sign);
        this.isPicCover = isPicCover;
        // The detail screen opened for non-live, non-type-2 items.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle22LiveDetail");
        float imgScale = ConfigureUtils.getMultiFloatNum(module_data, "attrs/spotListPicScale", 1);
        leftRightSpace = ConfigureUtils.getMultiFloatNum(module_data, "attrs/leftRightSpace", 0);
        topBottomSpace = ConfigureUtils.getMultiFloatNum(module_data, "attrs/topBottomSpace", 3);
        cellImgCornerRadius = ConfigureUtils.getMultiFloatNum(module_data, "attrs/cellImgCornerRadius", 0);
        imgWidth = Variable.WIDTH;
        imgHeight = (int) (imgWidth * imgScale);
    }

    @Override
    public void clearData() {
        super.clearData();
        // Clears the expansion states along with the items, so a fresh list starts with every
        // brief collapsed.
        spreadMap.clear();
    }

    @Override
    public void appendData(ArrayList list) {
        super.appendData(list);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (i >= spreadMap.size()) {
                        spreadMap.put(i, false);
                    }
                } else {
                    spreadMap.put(i, false);
                }
            }
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        int layout;
        if (isPicCover){
            layout = R.layout.spot22_subject_item_layout;
        }else {
            layout = R.layout.spot22_subject_item_layout3;
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (itemBean == null) {
            return;
        }
        RoundImageView spotSubjectImg = holder.retrieveView(R.id.spot_subject_item_img);
        ImageView spotSubjectShake = holder.retrieveView(R.id.spot_subject_item_shake);
        LinearLayout spotSubjectSubscription = holder.retrieveView(R.id.spot_subject_item_subscription);
        TextView spotSubjectTitle = holder.retrieveView(R.id.spot_subject_item_title);
        LinearLayout spotSubjectBrief = holder.retrieveView(R.id.spot_subject_item_brief);
        ImageView spotSubjectStatus = holder.retrieveView(R.id.spot_subject_item_status);
        TextView spotSubjectNum = holder.retrieveView(R.id.spot_starshow_item_num);
        TextView spotSubjectTime = holder.retrieveView(R.id.spot_subject_item_time);
        View spotSubjectspace = holder.retrieveView(R.id.spot_subject_item_space);
        RelativeLayout spotSubjectViewLayout = holder.retrieveView(R.id.spot_subject_item_view);
        TextView spotSubjectViewTitle = holder.retrieveView(R.id.spot_subject_item_view_title);
        TextView spotSubjectViewBrief = holder.retrieveView(R.id.spot_subject_item_view_brief);
        final ImageView expandIv = holder.retrieveView(R.id.expand_iv);
        final RelativeLayout briefLayout = holder.retrieveView(R.id.spot_brief_layout);
        TextView briefTv = holder.retrieveView(R.id.spot_brief_tv);
        // Without a brief the expand button is hidden. With one, the text is set even though the
        // panel may stay collapsed.
        if (TextUtils.isEmpty(itemBean.getBrief())) {
            ResourceUtils.setVisibility(expandIv, View.GONE);
        } else {
            ResourceUtils.setVisibility(expandIv, View.VISIBLE);
            briefTv.setText(itemBean.getBrief());
        }
        // Restores the saved state for this position, so a recycled row shows its own item's
        // expansion and not the previous occupant's.
        if (spreadMap != null && spreadMap.get(position)) {
            setExpandPic(expandIv, true);
            briefLayout.setVisibility(View.VISIBLE);
        } else {
            setExpandPic(expandIv, false);
            briefLayout.setVisibility(View.GONE);
        }

        // Sizes the cover image to the precomputed dimensions. The configured spacing is in dp, so
        // it is converted to px for the side and bottom margins; the top margin is 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spotSubjectImg.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        int leftsapce = Util.dip2px(leftRightSpace);
        int rightspce = Util.dip2px(leftRightSpace);
        int bottomSpace = Util.dip2px(topBottomSpace);
        layoutParams.setMargins(leftsapce, 0, rightspce, bottomSpace);
        spotSubjectImg.setLayoutParams(layoutParams);
        spotSubjectImg.setBorderRadius((int) cellImgCornerRadius);

        // A positive corner radius gets a rounded gradient overlay, with all four corners using
        // the same radius. Otherwise the flat spot22_mask drawable is used.
        if (spotSubjectShake != null) {
            if (cellImgCornerRadius > 0) {
                spotSubjectShake.setBackground(ShapeUtil.getRoundDrawable(2, new int[]{Color.parseColor("#00000000"), Color.parseColor("#CC000000")},
                        Util.dip2px(cellImgCornerRadius), Util.dip2px(cellImgCornerRadius), Util.dip2px(cellImgCornerRadius), Util.dip2px(cellImgCornerRadius)));
            } else {
                spotSubjectShake.setBackground(ThemeUtil.getDrawable(R.drawable.spot22_mask));
            }
        }
        // The spacer view shows only under the last row.
        if (position != items.size() - 1) {
            Util.setVisibility(spotSubjectspace, View.GONE);
        } else {
            Util.setVisibility(spotSubjectspace, View.VISIBLE);
        }
        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), spotSubjectImg, imgWidth, imgHeight, ImageLoaderUtil.loading_400);
        // The bean is captured as final, so the listener acts on the item bound here.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // A non-empty outlink takes priority: it is opened directly and the statistics
                // request is sent. No bundle is passed and no credit is given.
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                    Go2Util.goTo(mContext, null, itemBean.getOutlink(), null, null);
                    statisticsClick(itemBean);
                } else {
                    // Type 2 subjects open the subject detail with title and brief. This branch
                    // sends no report and gives no credit.
                    if (itemBean.getType() == 2) {
                        bundle.putString("title", itemBean.getTitle());
                        bundle.putString("extra", itemBean.getBrief());
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle22Subject", null, bundle);
                    } else {
                        // Style "2" is live play. When time_status is 0, a toast is shown and the
                        // method returns before the report and credit calls.
                        if (TextUtils.equals(itemBean.getStyle(), "2")) {
                            if (itemBean.getTime_status() == 0) {
                                ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                                return;
                            }
                            bundle.putString("openLiveType", "2");
                            Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle22LivePlay", null, bundle);
                        } else {
                            Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                        }
                        // Reached for both the live-play and className paths once navigation has
                        // started.
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageActionParams(mContext, "", itemBean.getTitle(), itemBean.getOutlink()));
                        CCMemberCreditUtil.creditOpration("twlive", null);
                    }
                }
            }
        });
        // position is captured at bind time, so the toggle writes the state of the position this
        // row was bound to. It does nothing while spreadMap is empty.
        expandIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (spreadMap != null && spreadMap.size() > 0) {
                    // Flips the stored state, the panel visibility and the icon together, so they
                    // stay in step until the next bind.
                    boolean b = spreadMap.get(position);
                    if (b) {
                        ResourceUtils.setVisibility(briefLayout, View.GONE);
                        spreadMap.put(position, false);
                        setExpandPic(expandIv, false);
                    } else {
                        ResourceUtils.setVisibility(briefLayout, View.VISIBLE);
                        spreadMap.put(position, true);
                        setExpandPic(expandIv, true);
                    }
                }
            }
        });
        // Type 2 rows swap the title, brief and subscription views for a single block with the
        // title wrapped as "# title #".
        if (itemBean.getType() == 2) {
            Util.setVisibility(spotSubjectTitle, View.GONE);
            Util.setVisibility(spotSubjectBrief, View.GONE);
            Util.setVisibility(spotSubjectSubscription, View.GONE);
            Util.setVisibility(spotSubjectViewLayout, View.VISIBLE);
            Util.setText(spotSubjectViewTitle, "# " + itemBean.getTitle() + " #");
            Util.setText(spotSubjectViewBrief, itemBean.getBrief());
        } else {
            Util.setVisibility(spotSubjectTitle, View.VISIBLE);
            Util.setVisibility(spotSubjectBrief, View.VISIBLE);
            Util.setVisibility(spotSubjectSubscription, View.VISIBLE);
            Util.setVisibility(spotSubjectViewLayout, View.GONE);
            // time_status 0, 1 and 2 each pick a status badge; any other value hides the badge.
            if (itemBean.getTime_status() == 0) {
                Util.setVisibility(spotSubjectStatus, View.VISIBLE);
                ThemeUtil.setImageResource(spotSubjectStatus, R.drawable.spot22_preview);
            } else if (itemBean.getTime_status() == 1) {
                Util.setVisibility(spotSubjectStatus, View.VISIBLE);
                ThemeUtil.setImageResource(spotSubjectStatus, R.drawable.spot22_live);
            } else if (itemBean.getTime_status() == 2) {
                Util.setVisibility(spotSubjectStatus, View.VISIBLE);
                ThemeUtil.setImageResource(spotSubjectStatus, R.drawable.spot22_review);
            } else {
                Util.setVisibility(spotSubjectStatus, View.GONE);
            }
            Util.setText(spotSubjectTitle, itemBean.getTitle());
            // Counts above 10000 are shown in units of 10000, rounded to one decimal place. For
            // example 12345 becomes 1.2345, shown as 1.2 followed by the unit character. Exactly
            // 10000 stays "10000", and a negative count shows "0".
            int clickRead = ConvertUtils.toInt(itemBean.getClickCount());
            String numStr = "";
            if (clickRead > 10000) {
                float read = (float) (clickRead * 1.0 / 10000);
                float readNum = ConvertUtils.round(read, 1);
                numStr = readNum + "万";
            } else if (clickRead >= 0) {
                numStr = clickRead + "";
            } else {
                numStr = "0";
            }
            numStr = numStr + "人参与";
            Util.setText(spotSubjectNum, numStr);
            Util.setText(spotSubjectTime, MXUTimeFormatUtil.getChangeChengSpotTime(itemBean.getStart_time()));
        }
    }

    /**
     * Picks the open or closed icon, with the isPicCover set using the close/expand drawables and
     * the other set using the gray ones.
     */
    private void setExpandPic(ImageView imageView, boolean isExpand) {
        if (isExpand) {
            ThemeUtil.setImageResource(imageView, isPicCover ? R.drawable.spot22_close:R.drawable.spot22_collapse_gray);
        } else {
            ThemeUtil.setImageResource(imageView, isPicCover ? R.drawable.spot22_expand:R.drawable.spot22_expand_gray);
        }
    }

    /**
     * Only sends a request when the item has an outlink. The URL comes from the module's
     * api/tuwenol_detail setting with the item id appended. Null listeners are passed, so the
     * reply is not handled.
     */
    protected void statisticsClick(SpotBean spotTvBean) {
        if (!TextUtils.isEmpty(spotTvBean.getOutlink())) {
            String url = ConfigureUtils.getMultiValue(module_data, "api/tuwenol_detail", "");
            StringBuffer uurl = new StringBuffer(ConfigureUtils.getUrl(url));
            uurl.append("&id=" + spotTvBean.getId());
            DataRequestUtil.getInstance(mContext).request(uurl.toString(), null, null);
        }
    }
}
