/*
 * Parses the JSON of the spot APIs into bean lists. Every list parser goes through toArray, which
 * accepts a bare array or an object whose "data" holds the array. Each parser catches all
 * exceptions, so malformed input of any kind gives an empty list and never a partial one. Text
 * fields go through JsonUtil.parseJsonBykey, picture fields through JsonUtil.getPicUrl, and
 * integer fields through optInt. Television entries nest through the recursive parseTelevision.
 * isHasReportPermission reads a single flag from an object instead.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parsers of the spot APIs. Each takes a JSON array, or an object holding it in "data", and gives
 * an empty list for invalid JSON.
 */
public class SpotJsonUtil {
    /**
     * If any element fails, for example because it is not an object, the catch clears the list, so
     * callers get all entries or none.
     */
    public static ArrayList<SpotBean> getSpotList(String json) {
        ArrayList<SpotBean> list = new ArrayList<>();
        try {
            JSONArray array = toArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpotBean bean = new SpotBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setIndexPic(JsonUtil.getPicUrl(obj, "indexpic"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setStyle(JsonUtil.parseJsonBykey(obj, "style"));
                bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_count"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                // optInt gives 0 when the key is missing or its value cannot be converted to a
                // number.
                bean.setType(obj.optInt("type"));
                bean.setTime_status(obj.optInt("time_status"));
                bean.setIs_open_remind(obj.optInt("is_open_remind"));
                list.add(bean);
            }
        } catch (Exception e) {
            // Clearing drops the beans already added before the failure.
            list.clear();
        }
        return list;
    }

    public static ArrayList<SpotAnnounceBean> getAnnounceList(String json) {
        ArrayList<SpotAnnounceBean> list = new ArrayList<>();
        try {
            JSONArray array = toArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpotAnnounceBean bean = new SpotAnnounceBean();
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    public static ArrayList<SpotSubscribeBean> getSubscribeList(String json) {
        ArrayList<SpotSubscribeBean> list = new ArrayList<>();
        try {
            JSONArray array = toArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpotSubscribeBean bean = new SpotSubscribeBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setIndexpic(JsonUtil.getPicUrl(obj, "indexpic"));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * TV columns or channels; a "child_list" array gives the children.
     */
    public static ArrayList<SpotTelevisionBean> getSpotRelatedList(String json) {
        // Any exception from toArray or from the recursion, at any depth, becomes a new empty
        // list.
        try {
            return parseTelevision(toArray(json));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Recursive. For example, [{"id":"1","child_list":[{"id":"2"}]}] gives one bean with id 1
     * whose child list holds one bean with id 2. optJSONArray returns null when child_list is
     * missing or is not an array, and the child list is then left unset; an empty array gives an
     * empty child list.
     */
    private static ArrayList<SpotTelevisionBean> parseTelevision(JSONArray array) throws JSONException {
        ArrayList<SpotTelevisionBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            SpotTelevisionBean bean = new SpotTelevisionBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            bean.setIndexpic(JsonUtil.getPicUrl(obj, "indexpic"));
            JSONArray children = obj.optJSONArray("child_list");
            if (children != null) {
                bean.setChildList(parseTelevision(children));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * {"report_right": 1} grants reporting; anything else does not.
     */
    public static boolean isHasReportPermission(String json) {
        // Invalid JSON, or text that is not an object, makes the JSONObject constructor throw, and
        // that yields false.
        try {
            return ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(new JSONObject(json), "report_right"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * nextValue reads only the first JSON value. For an object, getJSONArray throws when "data" is
     * missing or is not an array. A string or number fails the cast, and because callers catch
     * Exception that failure also gives an empty list.
     */
    private static JSONArray toArray(String json) throws JSONException {
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof JSONObject) {
            return ((JSONObject) value).getJSONArray("data");
        }
        return (JSONArray) value;
    }
}
