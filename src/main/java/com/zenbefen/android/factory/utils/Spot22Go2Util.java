/*
 * Opens the spot module's pages for a given id. The comment and report pages go through
 * Go2Util.goTo with an outlink joined from the id and a page name. The other pages go through
 * Go2Util.startDetailActivity with a page class name, and the CLASS_ constants hold those names
 * for reuse.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;

public class Spot22Go2Util {

    // 直播详情
    public static final String CLASS_LIVE_DETAIL = "ModSpotStyle22LiveDetail";

    // 直播播放
    public static final String CLASS_LIVE_PLAY = "ModSpotStyle22LivePlay";

    // VR直播详情
    public static final String CLASS_VR_LIVE_DETAIL = "ModSpotStyle22VRLiveDetail";

    //专题详情
    public static final String CLASS_SUBJECT = "ModSpotStyle22Subject";

    /**
     * Only this route forwards a module sign; the report route passes an empty one.
     */
    public static void toCommentDetail(Context mContext,String id,String sign,Bundle bundle){
        Go2Util.goTo(mContext, Go2Util.join(id, "SpotCommentStyle22Detail", null), sign, "",bundle);
    }

    public static void toReportActivity(Context context, String id, Bundle bundle) {
        Go2Util.goTo(context, Go2Util.join(id,
                "ModSpotReportStyle22", null), "", "", bundle);
    }

    public static void toLivePlayActivity(Context mContext, String id, Bundle bundle) {

        Go2Util.startDetailActivity(mContext, id,
                Spot22Go2Util.CLASS_LIVE_PLAY, null, bundle);


    }

    public static void toVRLiveDetail(Context mContext, String id, Bundle bundle) {

        Go2Util.startDetailActivity(mContext, id,
                Spot22Go2Util.CLASS_VR_LIVE_DETAIL, null, bundle);

    }

    public static void toSpotList(Context mContext, String id) {

        // No extras are passed here, unlike the other routes.
        Go2Util.startDetailActivity(mContext, id,
                "ModSpotStyle22SpotList", null, null);

    }

    public static void toSpotNotice(Context mContext, String id, Bundle bundle) {

        Go2Util.startDetailActivity(mContext, id,
                "ModSpotStyle22Notice", null, bundle);

    }

    public static void toSendRewardDetail(Context context, String id, Bundle bundle) {
        Go2Util.startDetailActivity(context, id,
                "ModSpotStyle22SendReWardDetail", null, bundle);
    }

    /**
     * Builds an id/page string, e.g. id 15 gives "15/ModSpotStyle22LiveDetail".
     */
    public static String getLiveDetailOutlink(String id){
        return id + "/" + CLASS_LIVE_DETAIL;
    }
}
