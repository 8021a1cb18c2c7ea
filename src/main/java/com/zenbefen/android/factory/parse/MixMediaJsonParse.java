package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsers of the live/VOD APIs. Each answer is a JSON array; invalid JSON gives an empty list.
 */
public class MixMediaJsonParse {
    /**
     * 解析频道 (API "channel").
     */
    public static ArrayList<MixMediaBean> getLiveData(String json) {
        ArrayList<MixMediaBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                MixMediaBean bean = new MixMediaBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setLogo(JsonUtil.getPicUrl(obj, "logo"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setProgram(JsonUtil.parseJsonBykey(obj, "program"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                bean.setSave_time(JsonUtil.parseJsonBykey(obj, "save_time"));
                int[] ratio = parseAspect(JsonUtil.parseJsonBykey(obj, "aspect"));
                bean.setRatioWidth(ratio[0]);
                bean.setRatioHeight(ratio[1]);
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * 解析节目单 (API "program", one day).
     */
    public static ArrayList<PlayBean> parseProgramData(String json) {
        ArrayList<PlayBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PlayBean bean = new PlayBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
                bean.setDates(JsonUtil.parseJsonBykey(obj, "dates"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(obj, "channel_name"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setLive(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(obj, "is_live")));
                bean.setCanplay(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(obj, "is_canplay")));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * 解析点播剧集 (API "vod"). The icon falls back to the index picture.
     */
    public static ArrayList<VodBean> getVodList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                VodBean bean = new VodBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setIndexpic(JsonUtil.getPicUrl(obj, "indexpic"));
                String icon = JsonUtil.getPicUrl(obj, "icon");
                bean.setIcon(icon.isEmpty() ? bean.getIndexpic() : icon);
                bean.setLogo(JsonUtil.getPicUrl(obj, "logo"));
                bean.setDurationFormat(JsonUtil.parseJsonBykey(obj, "duration_format"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                // Like the column video: an object joins its parts with "/" between dir and filepath.
                JSONObject video = obj.optJSONObject("video");
                if (video != null) {
                    bean.setVideo(JsonUtil.parseJsonBykey(video, "host") + JsonUtil.parseJsonBykey(video, "dir") + "/"
                            + JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename"));
                } else {
                    bean.setVideo(JsonUtil.parseJsonBykey(obj, "video"));
                }
                int[] ratio = parseAspect(JsonUtil.parseJsonBykey(obj, "aspect"));
                bean.setRatioWidth(ratio[0]);
                bean.setRatioHeight(ratio[1]);
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * "w:h" -> {w, h}; a missing, invalid or non-positive part gives 4:3 as in the column parser.
     */
    private static int[] parseAspect(String aspect) {
        try {
            String[] split = aspect.split(":");
            int width = Integer.parseInt(split[0].trim());
            int height = Integer.parseInt(split[1].trim());
            return new int[]{width <= 0 ? 4 : width, height <= 0 ? 3 : height};
        } catch (Exception e) {
            return new int[]{4, 3};
        }
    }
}
