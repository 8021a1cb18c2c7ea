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
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                JSONObject pic = obj.optJSONObject("indexpic");
                bean.setIndexpic(pic == null ? JsonUtil.parseJsonBykey(obj, "indexpic")
                        : JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir")
                        + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
