package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * The value of key as text: "" when missing or null, objects and arrays as their JSON text.
     * A null obj throws (callers rely on it to skip a missing level).
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        Object value = obj.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    /**
     * A picture object {host,dir,filepath,filename} joined to its URL, or a plain URL string.
     */
    public static String getPicUrl(JSONObject obj, String key) {
        JSONObject pic = obj.optJSONObject(key);
        if (pic == null) {
            return parseJsonBykey(obj, key);
        }
        return parseJsonBykey(pic, "host") + parseJsonBykey(pic, "dir")
                + parseJsonBykey(pic, "filepath") + parseJsonBykey(pic, "filename");
    }

    /**
     * 解析投稿栏目 [{id, name, fid}]; invalid JSON gives an empty list.
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                TagBean bean = new TagBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setName(parseJsonBykey(obj, "name"));
                bean.setFid(parseJsonBykey(obj, "fid"));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
