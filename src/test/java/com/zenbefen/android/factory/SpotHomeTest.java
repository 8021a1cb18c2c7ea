/*
 * Drives the spot home, opened from the launcher tile 直播, against the content server each test
 * starts, and checks the header blocks and the paged grid. home() can first write module
 * parameters into the spot module data, then opens the screen and waits until the grid holds the
 * expected number of spots. grid(), visibility(), loadUntil() and row() read views and scroll.
 * Each one waits through waitUntil, which runs the main looper while the server's answers arrive.
 * Most tests open the home several times, and each open builds a new launcher and a new screen.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.HeaderFooterRecyclerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/** The spot home ("直播") opened from the launcher against the stub server. */
public class SpotHomeTest extends ScreenTestBase {

    /** Opens the spot home (with other module parameters, unless null) and waits for its grid. */
    private Activity home(String mxu, int items) {
        // Null leaves the module parameters as they are; any other string, such as "&column_id=2",
        // goes into the spot module data before the screen opens.
        if (mxu != null) {
            ConfigureUtils.getModuleData("spot").put("mxu_params", mxu);
        }
        Activity home = openModule("直播");
        RecyclerViewLayout grid = grid(home);
        // getAdapterItemCount counts only spots, not header rows. The first test shows this: 26
        // rows in all with start 1 means 25 spots. So items is the number of spots, 20 for a full
        // first page.
        waitUntil(items + " grid items", () -> grid.getAdapter().getAdapterItemCount() == items);
        return home;
    }

    static RecyclerViewLayout grid(Activity home) {
        return home.findViewById(R.id.spot_home_rv);
    }

    static int visibility(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A view missing from the layout counts as GONE, so a block that was never inflated and
        // one that was hidden compare alike.
        return view == null ? View.GONE : view.getVisibility();
    }

    /** Scrolls to the end, as a user does, until the list holds count items. */
    static void loadUntil(RecyclerView list, int count) {
        HeaderFooterRecyclerAdapter adapter = (HeaderFooterRecyclerAdapter) list.getAdapter();
        waitUntil(count + " items", () -> {
            // Each poll scrolls far past the end, which is what makes the adapter ask for the next
            // page. It repeats until count items are held or waitUntil fails after 500 polls.
            list.scrollBy(0, 100000);
            return adapter.getAdapterItemCount() == count;
        });
    }

    /** The row of the adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder is null until a layout pass follows the scroll, so it is polled rather than
        // read at once.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Recommend, three notices a page, subscriptions and the grid of column 1 paged by 20. */
    @Test
    public void homeShowsHeaderAndPagesGrid() {
        Activity home = home(null, 20);
        View root = home.getWindow().getDecorView();
        RecyclerViewLayout grid = grid(home);
        // A start of 1 means one header row sits ahead of the 20 spots.
        assertEquals(1, grid.getAdapter().getStart());
        for (String text : new String[]{"人大会议", "足球联赛", "城市频道", "美食号", "全部专场"}) {
            assertNotNull(text, findText(root, text));
        }
        // Notices are grouped three to a marquee page, so the notices here fill two pages.
        ViewGroup marquee = home.findViewById(R.id.header_notice_marqueeView);
        assertEquals(2, marquee.getChildCount());
        assertEquals(3, ((ViewGroup) marquee.getChildAt(0)).getChildCount());
        assertEquals("书展闭幕式", ((TextView) marquee.getChildAt(1).findViewById(R.id.marquee_title)).getText().toString());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.header_recommend_rv)).getAdapter().getItemCount());
        // The second page takes the grid from 20 to 25, a short page.
        loadUntil(grid.getRecyclerview(), 25);
        // settle() lets any further page request answer before the toast check. A short page that
        // did arrive must not count as the end of the data.
        settle();
        assertNull("a page arrived, so no 'no more data'", ShadowToast.getTextOfLatestToast());
        // 26 rows is one header row plus 25 spots, so adapter position 25 is the last spot.
        assertEquals(26, grid.getAdapter().getItemCount());
        assertNotNull(findText(row(grid.getRecyclerview(), 25), "冬泳比赛"));
    }

    /** With the server down the cached answers show; no cache gives the failure view, no spots the empty view. */
    @Test
    public void serverDownShowsCacheElseFailureAndEmpty() throws Exception {
        // This first open, with the server up, fills the cache that the next open must render from
        // after the server stops.
        home(null, 20);
        server.stop();
        Activity cached = home(null, 20);
        View root = cached.getWindow().getDecorView();
        for (String text : new String[]{"人大会议", "城市频道"}) {
            assertNotNull(text, findText(root, text));
        }
        assertEquals(View.VISIBLE, visibility(cached, R.id.header_notice_layout));
        // Column 7 was never fetched, so with no cache and no server the screen falls back to the
        // failure view.
        ConfigureUtils.getModuleData("spot").put("mxu_params", "&column_id=7");
        View failedRoot = openModule("直播").getWindow().getDecorView();
        waitUntil("failure view", () -> findText(failedRoot, RETRY) != null);
        // startServer() starts a new server and points base_url at its port. The column now
        // answers without spots, which gives the empty view.
        startServer();
        View emptyRoot = openModule("直播").getWindow().getDecorView();
        waitUntil("empty view", () -> findText(emptyRoot, "暂无数据") != null);
    }

    /** Each step of the chain runs on after a failed or invalid one; the header only with content. */
    @Test
    public void chainGoesOnAndHeaderFollowsContent() {
        // showRecommendation=0 drops the subscription block while the notices still show.
        Activity noSubscriptions = home("&column_id=1&showRecommendation=0", 20);
        assertEquals(View.VISIBLE, visibility(noSubscriptions, R.id.header_notice_layout));
        assertEquals(View.GONE, visibility(noSubscriptions, R.id.header_subscription_layout));
        // Column 2 has no header content, so the grid starts at 0 and holds 5 spots.
        Activity noHeader = home("&column_id=2", 5);
        assertEquals(0, grid(noHeader).getAdapter().getStart());
        assertNotNull(findText(noHeader.getWindow().getDecorView(), "VR看长城"));
        // The notice answer carries ErrorCode 1, and the subscription answer is set to null. The
        // steps after both must still run, so the recommend block and the header row stay.
        server.setAnswer("/spot/get_notice_list_plus", "{\"ErrorCode\":\"1\",\"data\":[{\"id\":\"9\",\"title\":\"x\"}]}");
        server.setAnswer("/spot/get_subscribe_recommend_plus", null);
        Activity broken = home("&column_id=1&showRecommendation=1", 20);
        assertEquals(View.GONE, visibility(broken, R.id.header_notice_layout));
        assertEquals(View.GONE, visibility(broken, R.id.header_subscription_layout));
        assertEquals(View.VISIBLE, visibility(broken, R.id.header_recommend_layout));
        assertEquals(1, grid(broken).getAdapter().getStart());
        // Empty values for both parameters still give a full first page, with subscriptions
        // hidden.
        Activity noValues = home("&column_id=&showRecommendation=", 20);
        assertEquals(View.GONE, visibility(noValues, R.id.header_subscription_layout));
    }

    /** Answers that come after the home was left, to the chain or to a load-more, find it gone and do nothing. */
    @Test
    public void lateAnswersAfterLeaving() {
        // The test passes when nothing throws while answers reach homes that are already gone.
        Activity loaded = home(null, 20);
        FragmentManager manager = ((FragmentActivity) loaded).getSupportFragmentManager();
        ((ModSpotStyle22Fragment) manager.getFragments().get(0)).onLoadMore(grid(loaded), false);
        // Removing the fragment right after onLoadMore leaves that page request in flight.
        leave(loaded);
        // A freshly opened home is removed before its first request chain can answer.
        leave(openModule("直播"));
        // settle() delivers those late answers, so any failure in their callbacks shows up inside
        // this test.
        settle();
    }

    /** Removes the home's page, as leaving the screen does. */
    private static void leave(Activity home) {
        FragmentManager manager = ((FragmentActivity) home).getSupportFragmentManager();
        // commitNow removes the fragment at once, before the looper delivers any pending answer.
        // The first fragment is taken to be the home page.
        manager.beginTransaction().remove(manager.getFragments().get(0)).commitNow();
    }

    /** The list icon shows with a token and the report right, and opens my spots. */
    @Test
    public void reportIconNeedsRightAndOpensMySpots() {
        Activity home = home(null, 20);
        // After the base class reset the token is empty, and the list icon stays hidden.
        assertEquals(View.GONE, visibility(home, R.id.spot_menu_list_icon));
        // With a token the screen asks for the report right: report_right 0 keeps the icon hidden,
        // and 1 shows it.
        Variable.SETTING_USER_TOKEN = "local-token";
        server.setAnswer("/spot/plus_get_live_report_right", "{\"report_right\":0}");
        Activity noRight = home(null, 20);
        // settle() gives the right request time to answer before checking that the icon stayed
        // hidden.
        settle();
        assertEquals(View.GONE, visibility(noRight, R.id.spot_menu_list_icon));
        server.setAnswer("/spot/plus_get_live_report_right", "{\"report_right\":1}");
        Activity reporter = home(null, 20);
        // The icon only shows once the right answer has arrived, so the test waits for it.
        waitUntil("list icon", () -> visibility(reporter, R.id.spot_menu_list_icon) == View.VISIBLE);
        reporter.findViewById(R.id.spot_menu_list_icon).performClick();
        assertEquals(ModSpotStyle22SpotListActivity.class, startNext(reporter).getClass());
    }

    /** Outlink first with its hit, type 2, a live not started, a started live, other spots. */
    @Test
    public void itemTapsRoute() throws Exception {
        Activity home = home(null, 20);
        RecyclerView list = grid(home).getRecyclerview();
        // Grid positions are offset by start, the number of header rows, so start + 10 is the
        // eleventh spot.
        int start = grid(home).getAdapter().getStart();
        row(list, start + 10).performClick(); // 111 with an outlink
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/spot/111", web.getDataString());
        // Reads the spot list straight from the server to see that the outlink tap also posted a
        // hit, raising spot 111's click_count.
        URL spots = new URL(ConfigureUtils.config_map.get("base_url") + "spot/get_spotlist_plus");
        waitUntil("the hit of 111", () -> {
            try (Scanner in = new Scanner(spots.openStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next().contains("\"click_count\":\"14501\"");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The outlink tap writes nothing under the HGLNewsReport log tag.
        assertEquals(0, ShadowLog.getLogsForTag("HGLNewsReport").size());
        row(list, start + 4).performClick(); // 105, a subject
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        row(list, start + 3).performClick(); // 104, a live tomorrow
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        // A live that has not started only toasts and also reports nothing.
        assertEquals(0, ShadowLog.getLogsForTag("HGLNewsReport").size());
        // Clearing toasts makes sure the next 暂不支持 comes from this tap, not from the subject tap
        // before.
        ShadowToast.reset();
        row(list, start + 15).performClick(); // 116, a live two days ago
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        // The past live reports once and also logs once under the CCMemberCreditUtil tag.
        assertEquals(1, ShadowLog.getLogsForTag("HGLNewsReport").size());
        assertEquals(1, ShadowLog.getLogsForTag("CCMemberCreditUtil").size());
        // Scrolling to position 0 brings the header row, and with it the recommend list, into
        // view.
        row(list, 0);
        RecyclerView recommend = home.findViewById(R.id.header_recommend_rv);
        recommend.findViewHolderForAdapterPosition(1).itemView.performClick(); // 102, a detail
        // The recommend tap adds a second report but starts no activity.
        assertEquals(2, ShadowLog.getLogsForTag("HGLNewsReport").size());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
