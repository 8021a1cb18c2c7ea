/*
 * Builds play-statistics reports from a CloudStatisticsShareBean and sends each through
 * HGLNewsReport. The start report and the heartbeat executor are created together, so the caller
 * must shut down the returned executor to end the heartbeats and then send the stop report. Every
 * report is a fresh map made by getParams.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Play statistics of live/vod content: a start report, a heartbeat every minute while the screen
 * plays, and a stop report with the play position.
 */
public class ModMixMediaUtil {

    /**
     * Used as both the initial delay and the period, so the first heartbeat comes one minute after
     * the start report.
     */
    private static final long HEARTBEAT_SECONDS = 60;

    /**
     * Sends the start report and schedules the heartbeat; the caller releases the returned executor.
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context context, final CloudStatisticsShareBean bean) {
        // A null bean sends nothing and returns null, so callers must check the result before
        // shutting it down.
        if (bean == null) return null;
        HGLNewsReport.sendNewsReportWithDict(getParams(bean, "live_start"));
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // Runs on the executor's single thread at fixed rate until the executor is shut down; the
        // bean is captured and read again on each tick.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                HGLNewsReport.sendNewsReportWithDict(getParams(bean, "live_heartbeat"));
            }
        }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
        return executor;
    }

    public static void sendStatisticsLiveDisconnet(Context context, CloudStatisticsShareBean bean, long position) {
        if (bean == null) return;
        // A fresh map per call, so adding the position here never changes the maps used for the
        // heartbeats.
        Map<String, String> params = getParams(bean, "live_stop");
        // The position is sent as its decimal string.
        params.put("position", String.valueOf(position));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    private static Map<String, String> getParams(CloudStatisticsShareBean bean, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("id", bean.getId());
        params.put("content_id", bean.getContent_id());
        params.put("bundle_id", bean.getBundle_id());
        params.put("title", bean.getTitle());
        params.put("content_type", bean.getContent_type());
        return params;
    }
}
