package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.listener.SpotRemindListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spot helpers: images and notice reminders.
 */
public class SpotUtil {

    /**
     * Loads the width x height thumbnail of the picture into the view; placeholder 0 means none.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(url, width, height), imageView, placeholder);
    }

    /**
     * Asks the server to toggle the reminder of the spot (GET remindUrl&id=..); it answers
     * {"is_open_remind": 0|1}, which is reported to the listener.
     */
    public static void setSpotNoticeRemind(final Context context, String remindUrl, String id, boolean currentState,
                                           String startTime, final SpotRemindListener listener) {
        DataRequestUtil.getInstance(context).request(remindUrl + "&id=" + id, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    listener.setRemindStatue(new JSONObject(response).optInt("is_open_remind") == 1);
                } catch (JSONException e) {
                    ToastUtil.showToast(context, "设置提醒失败");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ToastUtil.showToast(context, "设置提醒失败");
            }
        });
    }
}
