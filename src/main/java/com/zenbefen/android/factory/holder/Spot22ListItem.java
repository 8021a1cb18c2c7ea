/*
 * Binds a spot item to a row with a sized rounded image, title, participant count and a status
 * tag. setParams supplies the corner radius and setImageSize supplies the image size; both must
 * run before setData, which applies them. Tapping the row picks one of four targets, in this
 * order: the outlink, the subject page for type 2, the live player for style "2", or the
 * configured class.
 */
package com.zenbefen.android.factory.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Spot22ListItem extends Spot22BaseViewHolder {


    /**
     * Read from the module config in setParams; the default of 0 gives square corners.
     */
    private float cellImgCornerRadius;

    public Spot22ListItem(Context context, ViewGroup viewGroup) {
        super(context, LayoutInflater.from(context).inflate(R.layout.spot22_list_item_layout, viewGroup, false));
    }

    @Override
    public void setImageSize() {
        // For example, a width of 1080 gives 540 by 540 * 100 / 170 = 317, after integer division.
        imgWidth = Variable.WIDTH / 2;
        imgHeight = imgWidth * 100 / 170;
    }

    @Override
    public void setParams(String sign, Map<String, String> moduleData) {
        super.setParams(sign, moduleData);
        cellImgCornerRadius = ConfigureUtils.getMultiFloatNum(moduleData, "attrs/cellImgCornerRadius", 0);
    }

    @Override
    public void setData(final SpotBean itemBean, int position) {
        super.setData(itemBean, position);
        RoundImageView imageView = retrieveView(R.id.spot_item_img);
        TextView title = retrieveView(R.id.spot_item_title);
        TextView brief = retrieveView(R.id.spot_item_num);
        TextView tag = retrieveView(R.id.spot_item_status);

        // The cast requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        imageView.setLayoutParams(layoutParams);
        // The float radius is truncated to whole pixels.
        imageView.setBorderRadius((int) cellImgCornerRadius);

        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), imageView, imgWidth, imgHeight, ImageLoaderUtil.loading_400);

        // Status 0, 1 and 2 each get a label and a colored dot; any other value hides the tag.
        Drawable drawable = null;
        if (itemBean.getTime_status() == 0) {
            Util.setVisibility(tag, View.VISIBLE);
            Util.setText(tag, "预告");
            drawable = ContextCompat.getDrawable(mContext, R.drawable.spot22_tag_drawable_preview);
        } else if (itemBean.getTime_status() == 1) {
            Util.setVisibility(tag, View.VISIBLE);
            Util.setText(tag, "直播中");
            drawable = ContextCompat.getDrawable(mContext, R.drawable.spot22_tag_drawable_live);
        } else if (itemBean.getTime_status() == 2) {
            Util.setVisibility(tag, View.VISIBLE);
            Util.setText(tag, "回顾");
            drawable = ContextCompat.getDrawable(mContext, R.drawable.spot22_tag_drawable_review);
        } else {
            Util.setVisibility(tag, View.GONE);
        }
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so the dot is given an
            // explicit 6dp square first.
            int imageWH = SizeUtils.dp2px(6);
            drawable.setBounds(0, 0, imageWH, imageWH);
            tag.setCompoundDrawables(drawable, null, null, null);
        }
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // An outlink takes priority over the type and style checks.
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                    Go2Util.goTo(mContext, null, itemBean.getOutlink(), null, null);
                    statisticsClick(itemBean);
                } else if (itemBean.getType() == 2) {
                    bundle.putString("title", itemBean.getTitle());
                    bundle.putString("extra", itemBean.getBrief());
                    Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle22Subject", null, bundle);
                } else {
                    if (TextUtils.equals(itemBean.getStyle(), "2")) {
                        // A live item that has not started shows a toast and returns before the
                        // report and credit calls.
                        if (itemBean.getTime_status() == 0) {
                            ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                            return;
                        }
                        bundle.putString("openLiveType", "2");
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle22LivePlay", null, bundle);
                    } else {
                        Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                    }
                    // The page report and credit call run only in the branch without an outlink
                    // and not of type 2.
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageActionParams(mContext, "", itemBean.getTitle(), itemBean.getOutlink()));
                    CCMemberCreditUtil.creditOpration("twlive", null);
                }
            }
        });

        Util.setText(title, itemBean.getTitle());

        // The click count goes through Spot22DataUtil.getShowCount before the participant suffix
        // is added.
        Util.setText(brief, Spot22DataUtil.getShowCount(itemBean.getClickCount()) + "人参与");
    }

    /**
     * For items with an outlink, sends a request to the configured tuwenol_detail API with the
     * item id. Both listeners are null, so the response is not handled.
     */
    protected void statisticsClick(SpotBean spotBean) {
        if (!TextUtils.isEmpty(spotBean.getOutlink())) {
            String api = ConfigureUtils.getMultiValue(module_data, "api/tuwenol_detail", "");
            String url = ConfigureUtils.getUrl(api);
            url += "&id=" + spotBean.getId();
            DataRequestUtil.getInstance(mContext).request(url, null, null);
        }
    }

}
