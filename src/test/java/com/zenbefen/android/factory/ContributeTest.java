/*
 * Drives the contribution module screen opened from the launcher against the test server, covering
 * tabs, header slides, per-tab lists, caching, failure with retry, the starting tab and the share
 * button. Each test opens the module, waits for texts to appear in the decor view, then changes
 * server state or configuration (base_url, the module's api or attrs) to reach other branches. The
 * helpers tab and find walk the view tree so that clicks land on the tab strip entry and on the
 * visible action bar, not on views that only look the same.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.actionbar.ModuleActionBar;
import com.zenbefen.android.library.EventUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Contributions (爆料) from the launcher, against the stub server. */
public class ContributeTest extends ScreenTestBase {

    /**
     * Base URL the first test switches to, so that later requests fail, as its assertions on the
     * dropped header expect.
     */
    private static final String DOWN = "http://127.0.0.1:1/";

    /** The last shown TextView with this text (the tab, not the bar title "爆料"). */
    private static TextView tab(View root, String text) {
        List<TextView> all = texts(root);
        // Walks from the end so the later view with the same text, the tab, wins over the earlier
        // bar title; gives null when nothing matches.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (text.contentEquals(all.get(i).getText())) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Tabs from the columns, slides as header, each tab's list by sort_id; loaded tabs are not reloaded; the module event reloads. */
    @Test
    public void tabsSlidesListsAndRefreshEvent() {
        View root = openModule("爆料").getWindow().getDecorView();
        // Checked before any wait, so it proves the loading text shows while the first requests
        // are still pending.
        assertNotNull(findText(root, "加载中..."));
        waitUntil("tab 爆料", () -> findText(root, "路灯不亮") != null && findText(root, "爆料有奖") != null);
        // An item the first tab must not list, showing the list is fetched per tab and not for the
        // whole module.
        assertNull(findText(root, "小区停电"));
        assertNull(findText(root, "加载中..."));
        assertNull("short page: no load-more", findText(root, "正在加载…"));
        tab(root, "求助").performClick();
        waitUntil("tab 求助", () -> findText(root, "噪音扰民") != null && findText(root, "求助指南") != null);
        assertNull(findText(root, "路面积水"));
        // With base_url pointing at a failing address, any reload of the first tab would lose its
        // header, so finding the header afterwards proves it was not reloaded.
        ConfigureUtils.config_map.put("base_url", DOWN);
        tab(root, "爆料").performClick();
        settle();
        assertNotNull("loaded tab not reloaded (a reload would drop the header)", findText(root, "爆料有奖"));
        // The module event forces a reload even of a loaded tab; the slides request now fails and
        // drops the header, while the failed list request keeps the rows already shown.
        EventUtil.getInstance().post("contribute", "refrshList", "success");
        waitUntil("slides fail, header dropped", () -> findText(root, "爆料有奖") == null);
        settle();
        assertNotNull("failed list reload keeps the items", findText(root, "路面积水"));
    }

    /** Server down: cached tabs and first page; an uncached tab shows the failure view, whose tap retries. */
    @Test
    public void offlineCacheFailureAndRetry() throws Exception {
        View first = openModule("爆料").getWindow().getDecorView();
        // The first visit fills the cache that the second screen reads once the server is stopped.
        waitUntil("first visit", () -> findText(first, "路灯不亮") != null);
        server.stop();
        View root = openModule("爆料").getWindow().getDecorView();
        // The tab strip and the first page both come from the cache, because the server is down by
        // now.
        waitUntil("cached page", () -> findText(root, "路灯不亮") != null && tab(root, "建议") != null);
        // This tab was never opened while the server ran, so nothing is cached for it and its
        // failure view appears.
        tab(root, "建议").performClick();
        waitUntil("failure view", () -> findText(root, RETRY) != null);
        // The server comes back before the tap, so the retry reaches it and the tab's list loads.
        startServer();
        findText(root, RETRY).performClick();
        waitUntil("retried", () -> findText(root, "增设车站") != null);
    }

    /** The opener's columnIndex picks the tab; no column API, or an answer without columns: the one tab 全部 with every contribution. */
    @Test
    public void startingTabAndTabAll() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // Index 1 selects the second column, which the wait below identifies as 求助.
        bundle.putInt("columnIndex", 1);
        Go2Util.goTo(launcher, "contribute", null, null, bundle);
        View second = startNext(launcher).getWindow().getDecorView();
        waitUntil("tab 求助", () -> findText(second, "噪音扰民") != null);
        Map<String, String> module = ConfigureUtils.getModuleData("contribute");
        // Two cases: an empty column API, and a column URL whose answer holds no columns; both
        // must fall back to the single tab 全部.
        for (String column : new String[]{"", "contribute/contribute_column?sort_id=9"}) {
            // Rewrites the module's api JSON so the next open reads the new column setting.
            module.put("api", "{\"contribute_column\":\"" + column + "\",\"contribute_show\":\"contribute/contribute_show\"}");
            View root = openModule("爆料").getWindow().getDecorView();
            waitUntil("全部", () -> findText(root, "路面积水") != null && findText(root, "路灯不亮") != null);
            // The absence of a real column tab shows that no column tabs were built.
            assertNull(findText(root, "求助"));
        }
    }

    /** The share button shares the configured data; without share data there is none. */
    @Test
    public void shareButton() {
        Activity screen = openModule("爆料");
        shareButton(screen).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我要爆料\n身边的新鲜事，快来爆料\nhttp://127.0.0.1:8089/contribute", send.getStringExtra(Intent.EXTRA_TEXT));
        // With empty attrs there is no share data, so the bar's third child has no first child and
        // shareButton gives null.
        ConfigureUtils.getModuleData("contribute").put("attrs", "{}");
        assertNull(shareButton(openModule("爆料")));
    }

    private static View shareButton(Activity screen) {
        // Relies on the bar's layout order: the share button is the first child of the bar's third
        // child group.
        ModuleActionBar bar = find(screen.getWindow().getDecorView());
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
    }

    /** The shown action bar (the child page's). */
    private static ModuleActionBar find(View view) {
        // Depth-first search that skips invisible subtrees, so a hidden parent page's bar is
        // passed over and the shown child page's bar is returned.
        if (view.getVisibility() == View.VISIBLE && view instanceof ModuleActionBar) {
            return (ModuleActionBar) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ModuleActionBar bar = find(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
