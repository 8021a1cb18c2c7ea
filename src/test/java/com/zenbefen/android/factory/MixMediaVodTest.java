/*
 * Tests the TV home module and the video detail screen it opens: tapping a column in the home
 * grid, episode playback and selection, empty and failure states with retry, sharing from the
 * full-screen bar and from the action bar menu, the share bundle rules, and rotation to landscape
 * and back. Detail screens are built through detail, which records each controller in opened so
 * that close destroys them after every test. One test registers this object on the event bus, and
 * onEventMainThread stores each event so their order can be checked. Orientation changes are
 * simulated by switching Robolectric qualifiers and calling onConfigurationChanged directly.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.MixMedia26DataUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.actionbar.ModuleActionBar;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** A column of the TV home opens the video detail; episodes, states, share and orientation. */
public class MixMediaVodTest extends ScreenTestBase {

    /**
     * Every detail controller built in a test, kept so that close can destroy them afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Events received while this object is registered, each as sign=object, in the order they
     * arrive.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Called by the event bus once landscapeAndBackToPortrait registers this object.
     */
    public void onEventMainThread(EventBean bean) {
        events.add(bean.sign + "=" + bean.object);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    /** Opens the TV home and taps the grid item of the column; the intent it starts. */
    private Intent column(String name) {
        // Waits for the column's text in the home grid, taps it and returns the intent the shadow
        // recorded; that intent is not started, so detail has to build the screen from it.
        Activity home = openModule("看电视");
        View root = home.getWindow().getDecorView();
        waitUntil(name, () -> findText(root, name) != null);
        tap(findText(root, name));
        return shadowOf(home).getNextStartedActivity();
    }

    private ActivityController<ModMixMediaStyle26VodDetailActivity> detail(Intent intent) {
        // setup takes the activity through create, start and resume, so the detail screen begins
        // loading its episodes at once.
        ActivityController<ModMixMediaStyle26VodDetailActivity> controller =
                Robolectric.buildActivity(ModMixMediaStyle26VodDetailActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    private static void tap(View view) {
        // Climbs to the nearest ancestor with a click listener, because the text view is often not
        // clickable itself; the loop ends only if such an ancestor exists.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row drawn in the selected colour. */
    private static String selected(View root) {
        String text = null;
        for (TextView view : texts(root)) {
            // If several views use the selected colour the last one wins; null means none is
            // selected.
            if (view.getCurrentTextColor() == 0xFF046FFC) {
                text = view.getText().toString();
            }
        }
        return text;
    }

    private static void rotate(Activity activity, String qualifier) {
        // Switching the qualifier changes the resources' configuration; the activity is then told
        // directly and is not recreated.
        RuntimeEnvironment.setQualifiers(qualifier);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
    }

    /** Shares from the player's full-screen bar. */
    private static String shared(Activity activity) {
        // The share button sits in the full-screen bar, so the screen goes full screen and
        // landscape first and returns to portrait before the chooser is read.
        tap(findText(activity.getWindow().getDecorView(), "全屏"));
        rotate(activity, "+land");
        tap(findText(activity.getWindow().getDecorView(), "分享"));
        rotate(activity, "+port");
        return chooserText(activity);
    }

    /** The text the share sheet was opened with. */
    private static String chooserText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent, and the shared text is read from that inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void gridItemOpensItsColumn() {
        Intent intent = column("美食地图");
        assertEquals(ModMixMediaStyle26VodDetailActivity.class.getName(), intent.getComponent().getClassName());
        View root = detail(intent).get().getWindow().getDecorView();
        // The second column's episodes appear, showing that the tapped grid item, not the first
        // column, chose the detail data.
        waitUntil("episodes of the second column", () -> findText(root, "美食地图 第2集") != null);
    }

    @Test
    public void episodesPlayAndFollowTheSelection() throws Exception {
        ActivityController<ModMixMediaStyle26VodDetailActivity> controller = detail(column("美食地图"));
        Activity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        TextView title = screen.findViewById(R.id.tv_vod_detail_title);
        TextView plays = screen.findViewById(R.id.tv_vod_detail_play_num);
        // Waits for the first episode's play count, which shows its data has been bound.
        waitUntil("first episode", () -> "100次播放".contentEquals(plays.getText()));
        assertEquals("美食地图 第1集", title.getText().toString());
        assertEquals("美食地图 第1集", selected(root));
        VideoView video = find(root, VideoView.class);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/media/505.mp4"));
        // The private statistics executor is read by reflection, so the test can check it is shut
        // down when the episode changes.
        Field field = ModMixMediaStyle26VodDetailActivity.class.getDeclaredField("mScheduledExecutorService");
        field.setAccessible(true);
        ExecutorService first = (ExecutorService) field.get(screen);

        // The episode ends: the player plays the next one and reports it (vod, drama_change, 1).
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitUntil("second episode selected", () -> "美食地图 第2集".equals(selected(root)));
        assertEquals("美食地图 第2集", title.getText().toString());
        assertEquals("200次播放", plays.getText().toString());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/media/506.mp4"));
        assertTrue("the first episode's statistics stop", first.isShutdown());

        tap(findText(root, "美食地图 第1集"));
        waitUntil("first episode selected", () -> "美食地图 第1集".equals(selected(root)));
        assertEquals("美食地图 第1集", title.getText().toString());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/media/505.mp4"));
        // Index 9 lies past the loaded episodes, so the event is ignored and the selection stays
        // on the first episode.
        EventUtil.getInstance().post("vod", "drama_change", 9); // past the loaded episodes: ignored
        assertEquals("美食地图 第1集", title.getText().toString());

        ExecutorService last = (ExecutorService) field.get(screen);
        // Pausing and stopping the screen must shut down the current episode's executor as well.
        controller.pause().stop();
        assertTrue(last.isShutdown());
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HGLNewsReport")) {
            // Reduces each log message to action plus id, for example a message holding
            // action=live_start and id=505 becomes live_start505.
            reports.add(item.msg.replaceAll(".*action=(\\w+).*", "$1") + item.msg.replaceAll(".*[{ ]id=(\\d+).*", "$1"));
        }
        // Start is reported for the first episode, for the next one after completion and again for
        // the first one after the tap; stop comes only when the screen stops.
        assertEquals(Arrays.asList("live_start505", "live_start506", "live_start505", "live_stop505"), reports);
    }

    @Test
    public void emptyFailureAndRetry() {
        Intent intent = column("城市记忆");
        // An empty array gives the empty view and no retry text, since nothing failed.
        server.setAnswer("/mixmedia/vod", "[]");
        Activity screen = detail(intent).get();
        View empty = screen.findViewById(R.id.empty_layout);
        waitUntil("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertNull(findText(screen.getWindow().getDecorView(), RETRY));

        // An error answer gives the failure view and hides the detail layout.
        server.setAnswer("/mixmedia/vod", "{\"error_code\":\"1\",\"error_message\":\"坏了\"}");
        screen = detail(intent).get();
        View root = screen.getWindow().getDecorView();
        waitUntil("failure for an error answer", () -> findText(root, RETRY) != null);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_vod_detail).getVisibility());
        // Retry: a valid answer without episodes and a failed request fail again; then episodes.
        for (String answer : new String[]{"{\"total\":0}", null, "[{\"id\":\"9\",\"title\":\"好剧\",\"click_num\":\"5\"}]"}) {
            // A null answer makes the request fail, as the comment above says.
            server.setAnswer("/mixmedia/vod", answer);
            settle();
            tap(findText(root, RETRY));
            // The retry text disappears as soon as it is tapped, before the answer arrives.
            assertNull(findText(root, RETRY));
            waitUntil("answer to the retry", () -> findText(root, RETRY) != null || findText(root, "5次播放") != null);
        }
        assertNull(findText(root, RETRY));
        assertEquals("好剧", selected(root));
    }

    @Test
    public void sharesTheChannelAndTheEpisode() {
        Activity home = openModule("看电视");
        TextView program = home.findViewById(R.id.video_program_title);
        // Waits until the live program title is filled, because the shared text includes it.
        waitUntil("live program", () -> program.length() > 0);
        // Channel share text: channel name, program title, then a link built from base_url with
        // the channel's out-link parameters.
        assertEquals("综合频道\n" + program.getText() + "\n" + ConfigureUtils.config_map.get("base_url")
                + "share/channel/1?_hgOutLink=vod/videoDetail&id=1", shared(home));

        Activity screen = detail(column("城市记忆")).get();
        waitUntil("episodes", () -> selected(screen.getWindow().getDecorView()) != null);
        // In portrait the screen's own bar lies over the video; its menu shares the episode.
        ModuleActionBar bar = find(screen.getWindow().getDecorView(), ModuleActionBar.class);
        assertTrue(bar.isShown());
        // The first child of the bar's menu layout is the share entry, which shares the selected
        // episode.
        find(bar, LinearLayout.class).getChildAt(0).performClick();
        assertEquals("城市记忆 第1集\n第1集简介\n" + ConfigureUtils.config_map.get("base_url")
                + "share/vod/501?_hgOutLink=vod/videoDetail&id=501", chooserText(screen));
    }

    @Test
    public void shareBundleRules() {
        VodBean vod = new VodBean();
        vod.setId("7");
        vod.setTitle("第7集");
        vod.setContent_url("http://h/v?x=1");
        // The content URL already has a query, so the out-link parameters are appended after '&'.
        assertEquals("http://h/v?x=1&_hgOutLink=vod/videoDetail&id=7",
                MixMedia26DataUtils.getShareBundle(vod, "").getString("content_url"));
        MixMediaBean channel = new MixMediaBean();
        channel.setId("2");
        channel.setContent_url("http://h/c");
        // A channel without a name gives a null bundle, and sharing a null bundle starts no
        // activity.
        assertNull(MixMedia26DataUtils.getShareBundle(channel, ""));
        Go2Util.goShareActivity(RuntimeEnvironment.getApplication(), "tv", MixMedia26DataUtils.getShareBundle(channel, ""), null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        channel.setName("新闻频道");
        // Once the name and a default share link are set, both the channel bundle and the vod
        // bundle with "full" build their URL from the default link and their id.
        Variable.SHARE_Default_Link = "http://s/";
        assertEquals("http://s/pages/dianbo/index.html?id=2", MixMedia26DataUtils.getShareBundle(channel, "").getString("content_url"));
        assertEquals("http://s/pages/dianbo/index.html?id=7", MixMedia26DataUtils.getShareBundle(vod, "full").getString("content_url"));
    }

    @Test
    public void landscapeAndBackToPortrait() {
        // Registers this object so that the full-screen events are collected in events.
        EventUtil.getInstance().register(this);
        Activity home = openModule("看电视");
        View root = home.getWindow().getDecorView();
        waitUntil("grid", () -> findText(root, "城市记忆") != null);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) home.findViewById(R.id.rl_video_container).getLayoutParams();
        // The portrait left margin, saved to check that it comes back after returning to portrait.
        int margin = lp.leftMargin;
        assertTrue(margin > 0);
        tap(findText(root, "全屏"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        rotate(home, "+land");
        // In landscape the video container loses its left, top and right margins and the program
        // title and grid are hidden.
        assertEquals(0, lp.leftMargin + lp.topMargin + lp.rightMargin);
        assertEquals(View.GONE, home.findViewById(R.id.video_program_title_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.video_home_recycler).getVisibility());
        tap(findText(root, "返回"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        rotate(home, "+port");
        // The sum of left, top and right margins comes back to three times the saved left margin.
        assertEquals(margin * 3, lp.leftMargin + lp.topMargin + lp.rightMargin);
        assertEquals(View.VISIBLE, home.findViewById(R.id.video_home_recycler).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.video_program_title_layout).getVisibility());
        // Entering full screen posts hide_main_tab_sign and video_play_sign with 2; going back
        // posts both with 1, in that order.
        assertEquals(Arrays.asList("hide_main_tab_sign=2", "video_play_sign=2", "hide_main_tab_sign=1", "video_play_sign=1"), events);

        Activity screen = detail(column("城市记忆")).get();
        waitUntil("episodes", () -> selected(screen.getWindow().getDecorView()) != null);
        tap(findText(screen.getWindow().getDecorView(), "全屏"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        rotate(screen, "+land");
        assertEquals(View.GONE, find(screen.getWindow().getDecorView(), ModuleActionBar.class).getVisibility());
        // In landscape the first back key is consumed: it only returns the screen to portrait and
        // does not finish it.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertTrue(!screen.isFinishing());
        rotate(screen, "+port");
        assertTrue(find(screen.getWindow().getDecorView(), ModuleActionBar.class).isShown());
        // In portrait the back key finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
