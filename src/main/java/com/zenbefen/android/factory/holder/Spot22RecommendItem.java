/*
 * Binds one recommended spot to a full-width card with a rounded cover image 180 dp tall, a title,
 * a status tag and a participant count. A tap goes to an external link, a subject page, a
 * live-play page or the configured detail page. setParams stores the corner radius and
 * setImageSize stores the image size, and setData reads both when it lays out the card. Taps that
 * follow an external link also send a detail request through statisticsClick.
 */
package com.zenbefen.android.factory.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.Spot22DataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class Spot22RecommendItem extends Spot22BaseViewHolder {

    /**
     * Corner radius for the cover image, read from attrs/cellImgCornerRadius; it is 0 when the
     * setting is missing and is cast to int when applied.
     */
    private float cellImgCornerRadius;

    public Spot22RecommendItem(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.spot22_recommend_item_layout, parent, false));
    }

    @Override
    public void setParams(String sign, Map<String, String> attrs) {
        super.setParams(sign, attrs);
        cellImgCornerRadius = ConfigureUtils.getMultiFloatNum(attrs, "attrs/cellImgCornerRadius", 0);
    }

    @Override
    public void setImageSize() {
        // The image spans the full width held in Variable.WIDTH, and the height is 180 dp
        // converted to pixels, for example 540 px at a density of 3.
        imgWidth = Variable.WIDTH;
        imgHeight = SizeUtils.dp2px(180);
    }

    @Override
    public void setData(SpotBean data, int position) {
        super.setData(data, position);
        RoundImageView iv_pic = retrieveView(R.id.recommend_item_img);
        TextView tv_title = retrieveView(R.id.recommend_item_title);
        TextView tv_status = retrieveView(R.id.recommend_item_status);
        TextView tv_num = retrieveView(R.id.recommend_item_num);
        // The image sits in a ConstraintLayout, so the cast holds; only the height is forced, to
        // the imgHeight chosen in setImageSize.
        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) iv_pic.getLayoutParams();
        contentParams.height = imgHeight;
        iv_pic.setLayoutParams(contentParams);
        //圆角
        iv_pic.setBorderRadius((int) cellImgCornerRadius);

        // Loads the cover at the same width and height as the view, with the loading_400
        // placeholder.
        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), iv_pic, imgWidth, imgHeight, ImageLoaderUtil.loading_400);
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Every target receives the spot id, and each branch adds its own extra keys.
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // A non-empty outlink wins over every other route: it opens the link, sends the
                // detail request and returns, so the page report and credit call below are
                // skipped.
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                    Go2Util.goTo(mContext, null, itemBean.getOutlink(), null, null);
                    statisticsClick(itemBean);
                    return;
                }
                // Type 2 opens the subject page with the title and with the brief as "extra";
                // unlike the other branch, it sends no page report and no credit.
                if (itemBean.getType() == 2) {
                    bundle.putString("title", itemBean.getTitle());
                    bundle.putString("extra", itemBean.getBrief());
                    Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle22Subject", null, bundle);
                } else {
                    // Style "2" is a live item: while time_status is 0 it only shows the
                    // not-started toast and returns before the report, and otherwise it opens live
                    // play with openLiveType "2".
                    if (TextUtils.equals(itemBean.getStyle(), "2")) {
                        if (itemBean.getTime_status() == 0) {
                            ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                            return;
                        }
                        bundle.putString("openLiveType", "2");
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle22LivePlay", null, bundle);
                    } else {
                        // Any other style opens the page named by className.
                        Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                    }
                    //统计
                    Map<String, String> appStatisicInfo = NewsReportDataUtil.getPageActionParams(mContext, "", itemBean.getTitle(), itemBean.getOutlink());
                    // The report gets an empty first argument plus the item's title and outlink,
                    // and the "twlive" credit call follows every page opened in this branch.
                    HGLNewsReport.sendNewsReportWithDict(appStatisicInfo);
                    CCMemberCreditUtil.creditOpration("twlive", null);
                }
            }
        });
        Util.setText(tv_title, itemBean.getTitle());
        Drawable drawable = null;
        // time_status 0, 1 and 2 choose the preview, live and review label and dot; any other
        // value hides the tag and leaves drawable null.
        if (itemBean.getTime_status() == 0) {
            Util.setVisibility(tv_status, View.VISIBLE);
            Util.setText(tv_status, "预告");
            drawable = ContextCompat.getDrawable(mContext, R.drawable.spot22_tag_drawable_preview);
        } else if (itemBean.getTime_status() == 1) {
            Util.setVisibility(tv_status, View.VISIBLE);
            Util.setText(tv_status, "直播中");
            drawable = ContextCompat.getDrawable(mContext, R.drawable.spot22_tag_drawable_live);
        } else if (itemBean.getTime_status() == 2) {
            Util.setVisibility(tv_status, View.VISIBLE);
            Util.setText(tv_status, "回顾");
            drawable = ContextCompat.getDrawable(mContext, R.drawable.spot22_tag_drawable_review);
        } else {
            Util.setVisibility(tv_status, View.GONE);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
            // first to a 6 dp square, shown left of the text.
            int imageWH = SizeUtils.dp2px(6);
            drawable.setBounds(0, 0, imageWH, imageWH);
            tv_status.setCompoundDrawables(drawable, null, null, null);
        }
        // The count text is the formatted click count followed by the participant suffix.
        Util.setText(tv_num, Spot22DataUtil.getShowCount(itemBean.getClickCount()) + "人参与");
    }


    /**
     * Sends a request to the configured api/tuwenol_detail address only for items with an outlink,
     * passing no callbacks. The id is appended with '&', so a URL of .../detail?a=1 and id 5 gives
     * .../detail?a=1&id=5.
     */
    protected void statisticsClick(SpotBean bean) {
        if (!TextUtils.isEmpty(bean.getOutlink())) {
            String dataUrl = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(module_data, "api/tuwenol_detail", "")) + "&id=" + bean.getId();
            DataRequestUtil.getInstance(mContext).request(dataUrl, null, null);
        }
    }
}
