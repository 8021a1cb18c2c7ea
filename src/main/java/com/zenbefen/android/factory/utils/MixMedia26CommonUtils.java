/*
 * Static helpers that turn a timestamp into a weekday name and read details of what is currently
 * playing from the shared preference store. Each getServing method gets the
 * SharedPreferenceService instance and reads audio_play_state. It returns its own stored field
 * only when that state is play, playing or pause. In any other state, including a missing one, it
 * returns an empty string or 0. The methods keep no state of their own and can be called in any
 * order.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;

import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Calendar;
import java.util.Date;

public class MixMedia26CommonUtils {

    public static String convertToDayOfWeek(long timestamp) {
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so slot 0 holds a placeholder
        // and the seven names line up with those constants; a Sunday timestamp gives 1 and picks
        // the second entry.
        String[] days = new String[]{"未知", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // Calendar.getInstance uses the device's default time zone, so the same timestamp can map
        // to different weekdays on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(timestamp);
        calendar.setTime(date);

        return days[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    ////////////////////正在播放的内容//////////////////
    //获取服务地址,仅在播放或暂停状态下返回
    public static String getServingUrl(Context mActivity) {
        String serving_url = "";
        SharedPreferenceService service = SharedPreferenceService.getInstance(mActivity);
        String play_state = service.get("audio_play_state", "");
        // The same three-state check is repeated in every getServing method, so changing which
        // states count as active means editing each copy.
        boolean isPlay = "play".equals(play_state) || "playing".equals(play_state) || "pause".equals(play_state);
        if (isPlay) {
            serving_url = service.get("vod_play_url", "");
        }
        return serving_url;
    }

    //获取服务id,仅在播放或暂停状态下返回
    public static String getServingId(Context mActivity) {
        String serving_id = "";
        SharedPreferenceService service = SharedPreferenceService.getInstance(mActivity);
        String play_state = service.get("audio_play_state", "");
        boolean isPlay = "play".equals(play_state) || "playing".equals(play_state) || "pause".equals(play_state);
        if (isPlay) {
            serving_id = service.get("vod_play_id", "");
        }
        return serving_id;
    }

    //获取服务channelid,仅在播放或暂停状态下返回
    public static String getServingChannelId(Context mActivity) {
        String serving_channel_id = "";
        SharedPreferenceService service = SharedPreferenceService.getInstance(mActivity);
        String play_state = service.get("audio_play_state", "");
        boolean isPlay = "play".equals(play_state) || "playing".equals(play_state) || "pause".equals(play_state);
        if (isPlay) {
            serving_channel_id = service.get("vod_play_chinnal_id", "");
        }
        return serving_channel_id;
    }

    //获取服务正在播放的名称
    public static String getServingProgramTitle(Context mActivity) {
        String program_title = "";
        SharedPreferenceService service = SharedPreferenceService.getInstance(mActivity);
        String play_state = service.get("audio_play_state", "");
        boolean isPlay = "play".equals(play_state) || "playing".equals(play_state) || "pause".equals(play_state);
        if (isPlay) {
            program_title = service.get("vod_play_program", "");
        }
        return program_title;
    }

    public static int getServingVodProcess(Context mActivity) {
        int progress = 0;
        SharedPreferenceService service = SharedPreferenceService.getInstance(mActivity);
        String play_state = service.get("audio_play_state", "");
        boolean isPlay = "play".equals(play_state) || "playing".equals(play_state) || "pause".equals(play_state);
        if (isPlay) {
            try {
                // Reads the position as an int, with 0 passed as the stored default; any exception
                // from the read is swallowed, leaving the result at 0.
                progress = service.get("vod_play_currentpos", 0);
            } catch (Exception e) {
            }
        }
        return progress;
    }

    public static int getServingPageIndex(Context mActivity) {
        int pageIndex = 0;
        SharedPreferenceService service = SharedPreferenceService.getInstance(mActivity);
        String play_state = service.get("audio_play_state", "");
        boolean isPlay = "play".equals(play_state) || "playing".equals(play_state) || "pause".equals(play_state);
        if (isPlay) {
            try {
                // The read passes 1 as its default, while the result when nothing is playing stays
                // 0, so the two cases can return different values.
                pageIndex = service.get("vod_play_totalpos", 1);
            } catch (Exception e) {
            }
        }
        return pageIndex;
    }

    public static String getServingFid(Context mActivity) {
        String fid = "";
        SharedPreferenceService service = SharedPreferenceService.getInstance(mActivity);
        String play_state = service.get("audio_play_state", "");
        boolean isPlay = "play".equals(play_state) || "playing".equals(play_state) || "pause".equals(play_state);
        if (isPlay) {
            fid = service.get("vod_play_fid", "");
        }
        return fid;
    }
}
