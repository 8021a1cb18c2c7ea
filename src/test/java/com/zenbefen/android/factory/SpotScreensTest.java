/*
 * Drives the spot screens under Robolectric as a user reaches them: each test opens a module
 * through the base class, clicks through to a screen and waits for the local server's answers to
 * show. It then checks paging, toasts and a reload. Each test ends by stopping the server and
 * opening the screen again, so whatever then appears can only come from what the screen stored on
 * the earlier visit. The notices test registers this object with EventUtil, and onEventMainThread
 * gathers the posted events into a list that its assertions count.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.holder.Spot22ListItem;
import com.zenbefen.android.factory.holder.Spot22RecommendItem;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My spots, notices and the VR list, opened as the app opens them. */
public class SpotScreensTest extends ScreenTestBase {

    /**
     * JUnit makes a new test object for each test, so this list starts empty every time and only
     * fills after the notices test registers the object.
     */
    private final List<EventBean> events = new ArrayList<>();

    /**
     * Receives each EventBean posted while this object is registered with EventUtil.
     */
    public void onEventMainThread(EventBean event) {
        events.add(event);
    }

    /** My spots from the home's list icon: pages, create button, refresh on UpdataMySpotList, cached first page. */
    @Test
    public void mySpotsPageRefreshAndCache() {
        Variable.SETTING_USER_TOKEN = "local-token";
        // With pages of two, the first page shows two rows, and the third row ("美食节") only arrives
        // when loadUntil pulls a second page.
        Variable.DEFAULT_COUNT = 2;
        Activity home = openModule("直播");
        waitUntil("list icon", () -> SpotHomeTest.visibility(home, R.id.spot_menu_list_icon) == View.VISIBLE);
        home.findViewById(R.id.spot_menu_list_icon).performClick();
        Activity mine = startNext(home);
        RecyclerViewLayout list = mine.findViewById(R.id.spot22_list);
        View root = mine.getWindow().getDecorView();
        assertNotNull(findText(root, "我的专场"));
        waitUntil("first page", () -> list.getAdapter().getAdapterItemCount() == 2);
        SpotHomeTest.loadUntil(list.getRecyclerview(), 3);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(findText(SpotHomeTest.row(list.getRecyclerview(), 2), "美食节"));
        mine.findViewById(R.id.spot22_create_spot).performClick();
        // The create button only toasts; no screen follows it.
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        // Scrolled down, the event brings the reloaded list back to its first row.
        server.setAnswer("/spot/live_spot_list", "[{\"id\":\"9\",\"title\":\"新专场\",\"type\":1}"
                + ",{\"id\":\"8\",\"title\":\"旧专场\",\"type\":1}".repeat(5) + "]");
        // The new answer holds one row plus five repeats, 1 + 5 = 6 rows, which the reloaded
        // adapter must count after this event.
        EventUtil.getInstance().post("spot", "UpdataMySpotList", null);
        waitUntil("refreshed list from its first row", () -> findText(root, "新专场") != null);
        assertEquals(6, list.getAdapter().getAdapterItemCount());
        // With the server stopped, the next visit can only show stored data, and "新专场" proves the
        // store holds the refreshed page rather than the first answer.
        server.stop();
        home.findViewById(R.id.spot_menu_list_icon).performClick();
        View cached = startNext(home).getWindow().getDecorView();
        waitUntil("cached first page", () -> findText(cached, "新专场") != null);
    }

    /** Notices of today from the marquee banner; remind toggle after sign-in, total posted once, cached first page. */
    @Test
    public void noticesRemindTotalAndCache() {
        // Registered before the module opens, so the total posted when the notices first load is
        // caught.
        EventUtil.getInstance().register(this);
        Activity home = openModule("直播");
        waitUntil("notice banner", () -> SpotHomeTest.visibility(home, R.id.header_notice_layout) == View.VISIBLE);
        home.findViewById(R.id.header_notice_layout).performClick();
        Activity notices = startNext(home);
        View root = notices.getWindow().getDecorView();
        RecyclerViewLayout list = find(root, RecyclerViewLayout.class);
        // Thirteen notices load, and the one event carries that total as the string "13" under
        // "extra" in a Bundle.
        waitUntil("notices", () -> list.getAdapter().getAdapterItemCount() == 13);
        assertEquals(1, events.size());
        assertEquals("13", ((Bundle) events.get(0).object).getString("extra"));
        View first = SpotHomeTest.row(list.getRecyclerview(), 0);
        assertNotNull(findText(first, "城市早高峰"));
        TextView remind = first.findViewById(R.id.notice_sort_item_subscribe_action);
        remind.performClick();
        // Without sign-in, the first tap toasts and the label stays "提醒我"; the second tap turns
        // the reminder on.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("提醒我", remind.getText().toString());
        remind.performClick();
        waitUntil("reminded", () -> "已提醒".contentEquals(remind.getText()));
        list.getAdapter().notifyDataSetChanged(); // bound again from its notice
        settle();
        // The row is fetched again after rebinding, which shows the reminder state was kept on the
        // notice and not only on the old view.
        TextView rebound = SpotHomeTest.row(list.getRecyclerview(), 0).findViewById(R.id.notice_sort_item_subscribe_action);
        assertEquals("已提醒", rebound.getText().toString());
        rebound.performClick();
        waitUntil("remind off", () -> "提醒我".contentEquals(rebound.getText()));
        SpotHomeTest.row(list.getRecyclerview(), 1).findViewById(R.id.notice_sort_item_img).performClick(); // 102, a detail
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        // A pull refresh reloads the list, yet events stays at one, so the total is posted on the
        // first load only.
        list.startRefresh();
        settle();
        assertEquals(1, events.size());
        server.stop();
        ((ViewGroup) home.findViewById(R.id.header_notice_marqueeView)).getChildAt(0).performClick();
        // This time the notices screen is reached through the first child of the marquee rather
        // than the banner layout.
        View cached = startNext(home).getWindow().getDecorView();
        waitUntil("cached notices", () -> findText(cached, "城市早高峰") != null);
    }

    /** VR list of its column: the first item across both columns, paging, cache, rebinding after sign-in. */
    @Test
    public void vrListPagesRebindsAndCaches() {
        // Pages of two again: five spots take three pages (2 + 2 + 1) in loadUntil below.
        Variable.DEFAULT_COUNT = 2;
        // Column ids are tried in turn: an empty one, then column 1, whose list stays at zero
        // items, then column 2, which has the spots the rest of the test checks.
        ConfigureUtils.getModuleData("vr").put("mxu_params", "&column_id=");
        openModule("VR直播");
        ConfigureUtils.getModuleData("vr").put("mxu_params", "&column_id=1");
        View other = openModule("VR直播").getWindow().getDecorView();
        settle();
        assertEquals(0, find(other, SmartRecyclerViewLayout.class).getRecyclerView().getAdapter().getItemCount());
        ConfigureUtils.getModuleData("vr").put("mxu_params", "&column_id=2");
        Activity vr = openModule("VR直播");
        View root = vr.getWindow().getDecorView();
        waitUntil("VR spots", () -> findText(root, "VR海底世界") != null);
        RecyclerView grid = find(root, SmartRecyclerViewLayout.class).getRecyclerView();
        // The first spot is a recommend item spanning both grid columns, so its width exceeds two
        // list cells.
        assertTrue(grid.findViewHolderForAdapterPosition(0) instanceof Spot22RecommendItem);
        assertTrue(grid.findViewHolderForAdapterPosition(1) instanceof Spot22ListItem);
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.getWidth() > 2 * grid.findViewHolderForAdapterPosition(1).itemView.getWidth());
        SpotHomeTest.loadUntil(grid, 5);
        assertNotNull(findText(SpotHomeTest.row(grid, 4), "VR星空"));
        // The end toast comes once paging has passed the last spot.
        waitUntil("end of list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        View cached = openModule("VR直播").getWindow().getDecorView();
        waitUntil("cached VR spots", () -> findText(cached, "VR海底世界") != null);
        // An array so the anonymous observer can change the count.
        final int[] changes = {0};
        find(cached, SmartRecyclerViewLayout.class).getRecyclerView().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Signing in must rebind the cached list exactly once, with one full onChanged.
        LoginUtil.getInstance(vr).goLogin("vr", null);
        assertEquals(1, changes[0]);
    }
}
