package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds statistics payloads for HGLNewsReport.
 */
public class NewsReportDataUtil {

    /**
     * Params of a "page action" report (a content opened by its outlink).
     */
    public static Map<String, String> getPageActionParams(Context context, String id, String title, String outlink) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "page_action");
        params.put("app", context.getPackageName());
        params.put("id", id);
        params.put("title", title);
        params.put("outlink", outlink);
        return params;
    }
}
