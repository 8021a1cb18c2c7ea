/*
 * Binds a mixed-media column to a row with a cover image, title and optional update date. Tapping
 * the row opens the VOD detail for that column. initView must run before setImageSize, because
 * sizing writes to the image view that initView looks up.
 */
package com.zenbefen.android.factory.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.beans.MixMedia26ColumnBean;
import com.zenbefen.android.factory.beans.MixMedia26FuseBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.MixMedia26Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

public class MixMedia26ItemHolder extends MixMedia26BaseViewHolder {
    private ImageView indexPic;

    public MixMedia26ItemHolder(Context context, ViewGroup viewGroup) {
        // The parent is passed only for layout parameters; attachToRoot is false, so the row is
        // not added to the parent here.
        super(context, LayoutInflater.from(context).inflate(R.layout.mixmedia26_item_layout, viewGroup, false));
    }

    @Override
    public void initView() {
        indexPic = retrieveView(R.id.item_index_pic);
    }

    @Override
    public void setImageSize() {
        // Sizes the image for two columns separated by three 12dp gaps. For example, with a width
        // of 1080 and 12dp equal to 36px, the width is (1080 - 108) / 2 = 486. The height is 486 *
        // 100 / 170 = 285 after integer division.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(12) * 3) / 2;
        imgHeight = imgWidth * 100 / 170;

        if (indexPic.getLayoutParams() != null) {
            indexPic.getLayoutParams().width = imgWidth;
            indexPic.getLayoutParams().height = imgHeight;
        }
    }

    @Override
    public void initData(MixMedia26FuseBean itemBean, int position) {
        // A null item or column returns without binding, so a recycled row keeps whatever it
        // showed before.
        if (itemBean == null) {
            return;
        }
        final MixMedia26ColumnBean columnBean = itemBean.getColumnBean();
        if (columnBean == null) {
            return;
        }

        setTextView(R.id.item_title, columnBean.getName());

        TextView time = retrieveView(R.id.item_update_time);
        ImageLoaderUtil.loadingImg(mContext, columnBean.getIndexpic(), indexPic, R.drawable.default_logo_loading_400);
        // With no update time, the label is hidden rather than left with stale text from a
        // recycled row.
        if (TextUtils.isEmpty(columnBean.getUpdated_at())) {
            Util.setVisibility(time, View.GONE);
        } else {
            Util.setVisibility(time, View.VISIBLE);
            // Reformats the full date-time string into a month-and-day form before adding the
            // prefix.
            String updateTime = DataConvertUtil.formatTime(columnBean.getUpdated_at(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            Util.setText(time, "更新至" + updateTime);
        }

        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The detail screen receives the column's id, title and content_fromid.
                bundle.putString("id", columnBean.getId());
                bundle.putString("title", columnBean.getTitle());
                bundle.putString("content_fromid", columnBean.getContent_fromid());
                MixMedia26Go2Util.toVodDetail(mContext, mSign, bundle);
            }
        });


    }

}
