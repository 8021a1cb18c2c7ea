package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContributeJsonUtil {
    /**
     * 解析投稿列表 (API "contribute_show", a JSON array); invalid JSON gives an empty list.
     */
    public static ArrayList<ContributeBean> getSubmitList(String json) {
        ArrayList<ContributeBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ContributeBean bean = new ContributeBean();
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setIndexpic(JsonUtil.getPicUrl(obj, "indexpic"));
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
