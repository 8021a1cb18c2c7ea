package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app configuration (assets/config.json): the top-level object in {@link #config_map} and
 * every module object by its sign. Values are strings; nested objects and arrays stay JSON text
 * and are walked with "a/b" paths.
 */
public class ConfigureUtils {

    public static Map<String, String> config_map = new HashMap<>();

    private static final Map<String, Map<String, String>> sModules = new HashMap<>();

    /**
     * Loads assets/config.json into config_map and the module maps, and keeps the screen size
     * and the application context.
     */
    public static void init(Context context) {
        ContextUtils.sContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        Variable.HEIGHT = metrics.heightPixels;
        try {
            InputStream in = context.getAssets().open("config.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            String json = out.toString("UTF-8");
            config_map.clear();
            config_map.putAll(toMap(json));
            sModules.clear();
            JSONArray modules = new JSONObject(json).optJSONArray("modules");
            for (int i = 0; modules != null && i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                sModules.put(module.optString("sign"), toMap(module.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The module object of this sign; an empty map for an unknown sign. */
    public static Map<String, String> getModuleData(String sign) {
        Map<String, String> module = sModules.get(sign);
        return module != null ? module : new HashMap<String, String>();
    }

    /** JSON object text -> map of its values as text (nested objects/arrays as JSON text). */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.length() == 0) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** The value at "a/b/c" (a from the map, then keys in nested JSON text); def when missing or empty. */
    public static String getMultiValue(Map<String, String> map, String path, String def) {
        if (map == null || path == null) {
            return def;
        }
        String[] keys = path.split("/");
        String value = map.get(keys[0]);
        try {
            for (int i = 1; i < keys.length && value != null; i++) {
                Object next = new JSONObject(value).opt(keys[i]);
                value = next == null || next == JSONObject.NULL ? null : next.toString();
            }
        } catch (Exception e) {
            value = null;
        }
        return value == null || value.length() == 0 ? def : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int def) {
        try {
            return (int) Float.parseFloat(getMultiValue(map, path, String.valueOf(def)).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float getMultiFloatNum(Map<String, String> map, String path, float def) {
        try {
            return Float.parseFloat(getMultiValue(map, path, String.valueOf(def)).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Parsed colour of the value at path, or of defColor when it is missing or not a colour. */
    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        String value = getMultiValue(map, path, defColor);
        try {
            return android.graphics.Color.parseColor(value.trim());
        } catch (Exception e) {
            return parseColor(defColor);
        }
    }

    /** The module's colour, else the global one, else defColor. */
    public static int getMultiColorByMain(Map<String, String> module_data, Map<String, String> main_map,
                                          String modulePath, String mainPath, String defColor) {
        String value = getMultiValue(module_data, modulePath, getMultiValue(main_map, mainPath, defColor));
        try {
            return android.graphics.Color.parseColor(value.trim());
        } catch (Exception e) {
            return parseColor(defColor);
        }
    }

    /** "#RRGGBB" / "#AARRGGBB" -> colour int; 0 when it is not a colour. */
    public static int parseColor(String color) {
        return ColorUtil.getColor(color);
    }

    /** A module listed in the "more" page has no bottom menu: module entry "is_more": "1". */
    public static boolean isMoreModule(String sign) {
        return "1".equals(getMultiValue(getModuleData(sign), "is_more", "0"));
    }

    /** URL of the API key of api_data; "" when the key is absent or empty. */
    public static String getUrl(Map<String, String> api_data, String key) {
        return getUrl(api_data == null ? null : api_data.get(key));
    }

    /**
     * Full URL of an API path: relative paths are resolved against config_map "base_url" (read
     * at each call), absolute http(s) ones are kept. Always has a "?" with client_type, and the
     * user's access_token when signed in. "" when the path is empty.
     */
    public static String getUrl(String apiPath) {
        if (apiPath == null || apiPath.trim().length() == 0) {
            return "";
        }
        String url = apiPath.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String base = config_map.get("base_url");
            base = base == null ? "" : base;
            if (base.endsWith("/") && url.startsWith("/")) {
                url = url.substring(1);
            }
            url = base + url;
        }
        url += (url.contains("?") ? "&" : "?") + "client_type=android";
        if (Variable.SETTING_USER_TOKEN != null && Variable.SETTING_USER_TOKEN.length() > 0) {
            url += "&access_token=" + Variable.SETTING_USER_TOKEN;
        }
        return url;
    }
}
