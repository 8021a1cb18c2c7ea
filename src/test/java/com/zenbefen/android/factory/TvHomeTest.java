/*
 * Opens the "看电视" module through ScreenTestBase and checks the TV home against the local server:
 * the channel row, the column grid, the VideoView's URI, the program panel's day pages and
 * calendar bookings. open() keeps the started activity in a field that answerCalendarRequest,
 * events and the fragment cast read, so those only make sense after an open(). home() waits until
 * the video URI, the third day page and the columns all exist; page, row, text and item then walk
 * the view tree from texts found there. The failure tests change base_url, the module api or a
 * server answer before each open(), so every new activity sees the changed setup.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.MixMedia26CommonUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/** The TV home opened from the launcher, its channel row, program panel and bookings. */
public class TvHomeTest extends ScreenTestBase {

    /**
     * Set by each open(); a later open replaces it.
     */
    private Activity activity;

    /** Channel row, two-column grid, and the first channel's live program plays with its title. */
    @Test
    public void homeLoadsAndPlaysTheFirstLiveProgram() {
        View root = home();
        // item() climbs to a child of some RecyclerView, and assertSame checks that for each
        // channel it is the header row's own recycler.
        for (String name : new String[]{"综合频道", "新闻频道", "交通广播"}) {
            assertSame(name, root.findViewById(R.id.video_header_recycler), item(findText(root, name)).getParent());
        }
        // Equal tops with left before right shows the two columns sit side by side.
        View left = item(findText(root, "城市记忆"));
        View right = item(findText(root, "美食地图"));
        assertEquals(left.getTop(), right.getTop());
        assertTrue(left.getLeft() < right.getLeft());
        // The first argument is the message, so a failed match prints the actual URI.
        assertTrue(uri(root), uri(root).matches(".*/media/1/1100\\d\\d\\.m3u8"));
        // Page 1 is today (today is the middle of three tabs), and the playing title must be its
        // live program's name.
        assertEquals(text(row(page(root, 1), "直播中"), R.id.item_program_name), text(root, R.id.video_program_title));
    }

    /** Failure view (connection toast offline) and retry, the refresh ends when columns fail, header-only and empty views, no more data. */
    @Test
    public void emptyAndFailureStates() {
        ConfigureUtils.config_map.put("base_url", "http://127.0.0.1:1/"); // nothing listens there
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the failure toast is the connection one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View failed = open();
        waitUntil("failure view", () -> findText(failed, RETRY) != null);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // Pointing base_url back at the server lets the retry load both the channels and the
        // columns.
        ConfigureUtils.config_map.put("base_url", "http://127.0.0.1:" + server.port() + "/");
        findText(failed, RETRY).performClick();
        waitUntil("columns after retry", () -> findText(failed, "城市记忆") != null && findText(failed, "交通广播") != null);

        // A null answer makes the column request fail; the swipe refresh must still stop.
        server.setAnswer("/mixmedia/column", null);
        View failedColumns = open();
        waitUntil("channel row", () -> findText(failedColumns, "交通广播") != null);
        settle();
        assertFalse(find(failedColumns.findViewById(R.id.video_home_recycler), SwipeRefreshLayout.class).isRefreshing());

        // An empty column list leaves only the channel row, and since the header has content the
        // empty view is not shown.
        server.setAnswer("/mixmedia/column", "[]");
        View headerOnly = open();
        waitUntil("channel row alone", () -> findText(headerOnly, "交通广播") != null && findText(headerOnly, "精彩栏目") == null);
        assertNull(findText(headerOnly, "暂无数据"));
        ((ModMixMediaStyle26Fragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0)).onLoadMore(null, false);
        waitUntil("no more data", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        // An empty channel answer, with columns still empty, gives the empty view.
        server.setAnswer("/mixmedia/channel", "[]");
        View empty = open();
        waitUntil("empty view", () -> findText(empty, "暂无数据") != null);
        // An answer carrying error_code counts as a failure, and its error_message is what gets
        // toasted.
        server.setAnswer("/mixmedia/column", "{\"error_code\":\"1\",\"error_message\":\"坏数据\"}");
        View invalid = open();
        waitUntil("failure view", () -> findText(invalid, RETRY) != null);
        assertEquals("坏数据", ShadowToast.getTextOfLatestToast());
    }

    /** A channel answer that is slow to come (here none) holds up neither the screen nor, after its timeout, the columns. */
    @Test
    public void slowChannelsKeepTheScreenGoing() throws Exception {
        // The socket is bound with a backlog of one but never accepts, so the channel request gets
        // no answer.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Only the channel address points at the silent socket; program and column keep their
            // server paths.
            ConfigureUtils.getModuleData("tv").put("api", "{\"channel\":\"http://127.0.0.1:" + silent.getLocalPort()
                    + "/\",\"program\":\"mixmedia/program\",\"column\":\"mixmedia/column\"}");
            View root = open();
            long start = System.nanoTime();
            // Idling 600 ms of looper time must take under two real seconds, which shows the main
            // thread is not blocked on the channel request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(System.nanoTime() - start < 2_000_000_000L);
            waitUntil("columns", () -> findText(root, "城市记忆") != null);
        }
    }

    /** A channel of the row plays its live program, takes the ring, and the panel follows it. */
    @Test
    public void pickingAChannelPlaysItAndMovesTheRing() {
        View root = home();
        // Unselected items share one Drawable, so assertSame and assertNotSame show where the ring
        // is.
        Drawable normal = item(findText(root, "新闻频道")).getBackground();
        assertNotSame(normal, item(findText(root, "综合频道")).getBackground());
        item(findText(root, "新闻频道")).performClick();
        waitUntil("channel 2 live", () -> uri(root).matches(".*/media/2/2100\\d\\d\\.m3u8")
                && page(root, 0) != null && findText(page(root, 0), "直播中") != null);
        assertSame(normal, item(findText(root, "综合频道")).getBackground());
        assertSame(normal, item(findText(root, "交通广播")).getBackground());
        assertNotSame(normal, item(findText(root, "新闻频道")).getBackground());
        assertEquals("新闻频道", text(root, R.id.program_view_channel));
        // Channel 2 has two day tabs, not the first channel's three.
        assertEquals(2, ((ViewGroup) findText(root, "今日").getParent()).getChildCount());
        assertEquals(text(row(page(root, 0), "直播中"), R.id.item_program_name), text(root, R.id.video_program_title));

        // While the radio plays in the app, its channel alone has the ring.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).edit().putString("audio_play_state", "playing")
                .putString("vod_play_url", "http://127.0.0.1/radio.m3u8").putString("vod_play_chinnal_id", "3").commit();
        // Reopened after the play state was saved, so the new screen reads it on start.
        View radio = open();
        waitUntil("ring on the radio alone", () -> findText(radio, "交通广播") != null
                && item(findText(radio, "综合频道")).getBackground() == item(findText(radio, "新闻频道")).getBackground());
        // The two video channels share the plain background while the radio channel keeps the
        // ring.
        assertNotSame(item(findText(radio, "新闻频道")).getBackground(), item(findText(radio, "交通广播")).getBackground());
    }

    /** The menu slides the panel in; days with today selected; tags per day; the playing mark moves; a 24-hour channel's one day. */
    @Test
    public void programPanelListsDaysAndMarksThePlayingProgram() {
        View root = home();
        View panel = root.findViewById(R.id.video_program_layout);
        ((View) findText(root, "节目单").getParent()).performClick();
        settle();
        // The panel rises by 420/710 of the screen height: with HEIGHT 710 it moves to -420,
        // within one pixel.
        assertEquals(-Variable.HEIGHT * 420 / 710, panel.getTranslationY(), 1f);
        TextView today = findText(root, "今日");
        ViewGroup tabs = (ViewGroup) today.getParent();
        // Three tabs with today in the middle, blue when selected and grey otherwise.
        assertEquals(3, tabs.getChildCount());
        assertSame(today, tabs.getChildAt(1));
        assertEquals(Color.parseColor("#589EFF"), today.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        // The past day offers only 回看, the next day only 预约, and today includes the live program.
        assertEquals("[回看]", labels(page(root, 0)));
        assertTrue(labels(page(root, 1)).contains("直播中"));
        assertEquals("[预约]", labels(page(root, 2)));

        // Tapping a past program plays its recorded stream, marks it 播放中 and moves the title to
        // it.
        row(page(root, 0), "午夜新闻").performClick();
        settle();
        assertTrue(uri(root).endsWith("/media/1/109901.m3u8"));
        assertEquals("播放中", text(row(page(root, 0), "午夜新闻"), R.id.item_program_operate));
        assertEquals("午夜新闻", text(root, R.id.video_program_title));
        // The tabs are the same views, so playing a past program does not rebuild the panel.
        assertSame(tabs, findText(root, "今日").getParent());
        // Tapping the live program returns the past row to 回看 and the stream to the live path.
        row(page(root, 1), "直播中").performClick();
        settle();
        assertEquals("回看", text(row(page(root, 0), "午夜新闻"), R.id.item_program_operate));
        assertTrue(uri(root).matches(".*/media/1/1100\\d\\d\\.m3u8"));

        // A 24-hour channel: its one tab is today, selected, and marks the live program.
        item(findText(root, "交通广播")).performClick();
        waitUntil("today of channel 3", () -> page(root, 0) != null && findText(page(root, 0), "直播中") != null);
        // The tab text is today's weekday as convertToDayOfWeek gives it, and that tab is the only
        // one.
        TextView day = findText(root, MixMedia26CommonUtils.convertToDayOfWeek(System.currentTimeMillis()));
        assertEquals(1, ((ViewGroup) day.getParent()).getChildCount());
        assertEquals(Color.parseColor("#589EFF"), day.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(page(root, 0), "直播中").findViewById(R.id.item_program_live_icon).getVisibility());
    }

    /** 预约 signs in first, asks for the calendar (a denial toasts), books, and a second tap cancels. */
    @Test
    public void bookingSignsInAsksPermissionAndToggles() {
        View root = home();
        tapBooking(root);
        // Unsigned, the tap toasts and starts no permission dialog; the next tap goes on to the
        // permission request.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tapBooking(root);
        answerCalendarRequest(false);
        assertEquals("需要开启日历权限，才能预约节目", ShadowToast.getTextOfLatestToast());
        tapBooking(root);
        answerCalendarRequest(true);
        // Once granted, the booking is toasted, the row reads 已预约 and the calendar holds one event
        // with its title.
        assertEquals("预约节目：早间新闻", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", text(row(page(root, 2), "早间新闻"), R.id.item_program_operate));
        assertEquals("[早间新闻]", events());
        tapBooking(root);
        // A second tap cancels, restoring 预约 and removing the calendar event.
        assertEquals("取消预约节目：早间新闻", ShadowToast.getTextOfLatestToast());
        assertEquals("预约", text(row(page(root, 2), "早间新闻"), R.id.item_program_operate));
        assertEquals("[]", events());
    }

    private View open() {
        activity = openModule("看电视");
        return activity.getWindow().getDecorView();
    }

    /** The TV home with its live program playing and tomorrow's programs listed. */
    private View home() {
        View root = open();
        // Waits for playback, the third day page with "早间新闻" and the columns, since later steps
        // read all of them.
        waitUntil("TV home", () -> uri(root) != null && page(root, 2) != null && findText(page(root, 2), "早间新闻") != null
                && findText(root, "美食地图") != null);
        return root;
    }

    private void tapBooking(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(page(root, 2), "早间新闻").findViewById(R.id.item_program_operate).performClick();
        settle();
    }

    /** Answers the permission dialog that the screen started, as Android does. */
    private void answerCalendarRequest(boolean grant) {
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // The dialog intent must ask for write and read calendar, in that order.
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals("[android.permission.WRITE_CALENDAR, android.permission.READ_CALENDAR]", Arrays.toString(names));
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // Two names requested, so two results, both granted or both denied.
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        settle();
    }

    private String events() {
        // A TreeSet sorts and drops repeated titles, so the returned string is stable, e.g.
        // "[早间新闻]" or "[]".
        Set<String> titles = new TreeSet<>();
        Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null);
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
        }
        cursor.close();
        return titles.toString();
    }

    private static String uri(View root) {
        // The URI set on the first VideoView found under root.
        return shadowOf(find(root, VideoView.class)).getVideoURIString();
    }

    /** The view of day page i of the program panel (null until it is made). */
    private static View page(View root, int i) {
        return ((FragmentPagerAdapter) find(root, ViewPager.class).getAdapter()).getItem(i).getView();
    }

    private static View row(View page, String text) {
        // A row is the direct parent of the text view that holds the given text.
        return (View) findText(page, text).getParent();
    }

    private static String labels(View page) {
        // Collects each distinct operate label on the page, sorted, e.g. "[回看]".
        Set<String> labels = new TreeSet<>();
        for (TextView view : texts(page)) {
            if (view.getId() == R.id.item_program_operate) {
                labels.add(view.getText().toString());
            }
        }
        return labels.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list item that holds the view. */
    private static View item(View view) {
        // Precondition: the view lies inside a RecyclerView; the loop climbs until its parent is
        // one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
