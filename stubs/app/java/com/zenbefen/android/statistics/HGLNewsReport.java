// Stand-in for the statistics reporter: logs each report it is given.
package com.zenbefen.android.statistics;

import android.util.Log;

import java.util.Map;

public class HGLNewsReport {

    public static void sendNewsReportWithDict(Map<String, String> params) {
        Log.i("HGLNewsReport", String.valueOf(params));
    }
}
