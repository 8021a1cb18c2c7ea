/*
 * Parses the slide JSON array into NewsBean items, reading each element's title, picture URL and
 * outlink through JsonUtil.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Contribute11JsonUtil {
    /**
     * 解析幻灯片 (API "contribute_silde", a JSON array); invalid JSON gives an empty list.
     */
    public static ArrayList<NewsBean> getNewsListOfSlide(String json) {
        ArrayList<NewsBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                NewsBean bean = new NewsBean();
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                // indexpic may be a picture object or a plain URL string; getPicUrl handles both.
                bean.setIndexpic(JsonUtil.getPicUrl(obj, "indexpic"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                list.add(bean);
            }
        } catch (Exception e) {
            // A failure midway discards the rows already read, so the caller gets all slides or
            // none.
            list.clear();
        }
        return list;
    }
}
