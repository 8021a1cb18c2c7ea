/*
 * Builds the share-data Bundle from either a VodBean or a MixMediaBean. The two overloads follow
 * the same steps and differ only in which getters supply the title, summary and picture. Each
 * returns null when the bean is null or its title or name is empty, so callers must handle a null
 * Bundle. The share link uses Variable.SHARE_Default_Link when that is set, and otherwise extends
 * the item's own content_url.
 */
package com.zenbefen.android.factory.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class MixMedia26DataUtils {

    public static Bundle getShareBundle(VodBean bean, String fromFullVideo) {
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return null;
        }
        String share_url;
        // A configured default link takes priority over content_url; the item id is appended as
        // the id query value in both branches.
        if (!Util.isEmpty(Variable.SHARE_Default_Link)) {
            share_url = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + bean.getId();
        } else {
            // The separator depends on whether content_url already carries a query: one ending in
            // ?a=1 gets &_hgOutLink=vod/videoDetail&id=<id>, one with no ? gets ?_hgOutLink=...
            // instead, so exactly one ? ends up in the link.
            if (bean.getContent_url().contains("?")) {
                share_url = bean.getContent_url() + "&_hgOutLink=vod/videoDetail&id=" + bean.getId();
            } else {
                share_url = bean.getContent_url() + "?_hgOutLink=vod/videoDetail&id=" + bean.getId();
            }
        }
        String pic_url = bean.getIndexpic();
        Bundle bData = new Bundle();
        String content = bean.getBrief();
        bData.putString("content", ShareUtils.getShareContent(content));
        bData.putString("content_url", share_url);
        bData.putString("title", bean.getTitle());
        // The picture URL is passed through Util.getImageUrlByWidthHeight with the share image
        // width and height constants before it is stored.
        bData.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, ShareVariable.SHARE_IMAGE_WIDTH, ShareVariable.SHARE_IMAGE_HEIGHT));
        // For a null or empty argument the key is left out entirely rather than stored empty.
        if (!TextUtils.isEmpty(fromFullVideo)) {
            bData.putString("from_full_video", fromFullVideo);
        }
        return bData;
    }

    public static Bundle getShareBundle(MixMediaBean bean, String fromFullVideo) {
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            return null;
        }
        String share_url;
        if (!Util.isEmpty(Variable.SHARE_Default_Link)) {
            share_url = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + bean.getId();
        } else {
            if (bean.getContent_url().contains("?")) {
                share_url = bean.getContent_url() + "&_hgOutLink=vod/videoDetail&id=" + bean.getId();
            } else {
                share_url = bean.getContent_url() + "?_hgOutLink=vod/videoDetail&id=" + bean.getId();
            }
        }
        // Here the logo supplies the picture and program supplies the summary text, while name is
        // the title.
        String pic_url = bean.getLogo();
        Bundle bData = new Bundle();
        String content = bean.getProgram();
        bData.putString("content", ShareUtils.getShareContent(content));
        bData.putString("content_url", share_url);
        bData.putString("title", bean.getName());
        bData.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, ShareVariable.SHARE_IMAGE_WIDTH, ShareVariable.SHARE_IMAGE_HEIGHT));
        if (!TextUtils.isEmpty(fromFullVideo)) {
            bData.putString("from_full_video", fromFullVideo);
        }
        return bData;
    }

}
