/*
 * Binds each spot row adapter in a RecyclerView added to the spot screen that the @Before step
 * opens. It feeds each adapter data fetched from the content server through DataRequestUtil and
 * the SpotJsonUtil parsers, then checks the bound views and what taps start, toast or post.
 * fetch() waits until the request callback has stored the body. show() attaches a 9000 px tall
 * list and waits until every item has a child, so row() and view() can read a holder at any
 * position without scrolling. tap() moves the looper clock on a second before each click and idles
 * after it.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SpotStyle22DetailVRChatAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle22LiveAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle22MySubscribeAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle22SubjectAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle22TelevisionAdapter;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The spot row adapters, used as the larger app's screens use them: in a list on the spot
 * screen (launcher "直播"), fed from the stub server through the app's parsers, rows bound and tapped.
 */
public class SpotRowAdaptersTest extends ScreenTestBase {

    private Activity screen;
    /**
     * Filled by onEventMainThread while the test is registered on EventUtil; only mySubscriptions
     * registers.
     */
    private final List<EventBean> events = new ArrayList<>();

    @Before
    public void openSpot() {
        screen = openModule("直播");
    }

    /**
     * Public, with the EventBus method name, so that the registered test receives EventBean posts
     * on the main thread.
     */
    public void onEventMainThread(EventBean event) {
        events.add(event);
    }

    /** Date label and time, taps routed, cancel-remind after sign-in, cancelRemind past the end. */
    @Test
    public void mySubscriptions() {
        EventUtil.getInstance().register(this);
        SpotStyle22MySubscribeAdapter adapter = new SpotStyle22MySubscribeAdapter(screen, "spot");
        // count=5 gives five spots. Row 0 is today's, labelled 今天 in dark text; row 4 is earlier
        // and shows a two-digit/two-digit date in grey.
        adapter.appendData(SpotJsonUtil.getSpotList(fetch("spot/get_spotlist_plus?count=5")));
        RecyclerView list = show(adapter);
        TextView today = view(list, 0, R.id.spot_my_subscribe_item_data);
        TextView past = view(list, 4, R.id.spot_my_subscribe_item_data);
        assertEquals("今天", today.getText().toString());
        assertEquals(0xFF333333, today.getCurrentTextColor());
        assertTrue(past.getText().toString().matches("\\d\\d/\\d\\d"));
        assertEquals(0xFF999999, past.getCurrentTextColor());
        assertEquals("08:00", text(list, 0, R.id.spot_my_subscribe_item_time));

        // Row 3 is a live not yet started and row 1 a type the app doesn't open.
        tap(row(list, 3).itemView);
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        tap(row(list, 1).itemView);
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());

        // The first status tap is refused with 请先登录 and posts no event; the repeat below posts
        // exactly one.
        tap(view(list, 1, R.id.spot_my_subscribe_item_status));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, events.size());
        tap(view(list, 1, R.id.spot_my_subscribe_item_status));
        // Unregistering before the checks keeps any later post out of events.
        EventUtil.getInstance().unregister(this);
        assertEquals(1, events.size());
        assertTrue(EventUtil.isEvent(events.get(0), "spot", "cancelRemind"));
        // The event carries a Bundle with the spot id, its adapter position and its start time as
        // extra.
        Bundle bundle = (Bundle) events.get(0).object;
        assertEquals("102", bundle.getString("id"));
        assertEquals(1, bundle.getInt("position"));
        assertEquals(((SpotBean) adapter.getItems().get(1)).getStart_time(), bundle.getString("extra"));

        // cancelRemind(1) removes row 1. After that only four rows remain, so position 4 is past
        // the end and changes nothing.
        adapter.cancelRemind(1);
        adapter.cancelRemind(4);
        waitUntil("row removed", () -> list.getChildCount() == 4);
        // Row 1 now holds what was row 2.
        assertEquals("马拉松开跑", text(list, 1, R.id.spot_my_subscribe_item_title));
    }

    /** Badges, participants, hashtag title, spacer, rounded mask, brief panel kept on rebind and more rows. */
    @Test
    public void subjectCards() {
        // Six spots from offset 3. Rows 2 and 3 are edited before binding to get a live badge and
        // a negative click count.
        ArrayList<SpotBean> spots = SpotJsonUtil.getSpotList(fetch("spot/get_spotlist_plus?offset=3&count=6"));
        spots.get(2).setTime_status(1);
        spots.get(3).setTime_status(5);
        // A click count of -5 shows as 0 participants.
        spots.get(3).setClickCount("-5");
        SpotStyle22SubjectAdapter adapter = new SpotStyle22SubjectAdapter(screen, "spot");
        adapter.appendData(spots);
        RecyclerView list = show(adapter);
        // The expected badge per row, where 0 means the badge is hidden.
        int[] badges = {R.drawable.spot22_preview, 0, R.drawable.spot22_live, 0, R.drawable.spot22_review};
        for (int i = 0; i < badges.length; i++) {
            ImageView badge = view(list, i, R.id.spot_subject_item_status);
            assertEquals(badges[i] == 0 ? View.GONE : View.VISIBLE, badge.getVisibility());
            if (badges[i] != 0) {
                assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals("4910人参与", text(list, 0, R.id.spot_starshow_item_num));
        assertEquals("0人参与", text(list, 3, R.id.spot_starshow_item_num));
        // Large counts show in 万 units, as row 5 does.
        assertEquals("1.2万人参与", text(list, 5, R.id.spot_starshow_item_num));
        // Row 1 is the hashtag card: its plain title is hidden and the title is shown between #
        // marks.
        assertEquals(View.GONE, view(list, 1, R.id.spot_subject_item_title).getVisibility());
        assertEquals("# 非遗剪纸 #", text(list, 1, R.id.spot_subject_item_view_title));
        // The spacer shows only under the last row, which is why row 5 loses it once more rows are
        // appended below.
        assertEquals(View.GONE, view(list, 4, R.id.spot_subject_item_space).getVisibility());
        assertEquals(View.VISIBLE, view(list, 5, R.id.spot_subject_item_space).getVisibility());
        // Under the "spot" sign the mask is a GradientDrawable with rounded corners; under "vr" it
        // is the spot22_mask drawable.
        assertNotNull(((GradientDrawable) view(list, 0, R.id.spot_subject_item_shake).getBackground()).getCornerRadii());
        SpotStyle22SubjectAdapter square = new SpotStyle22SubjectAdapter(screen, "vr");
        square.appendData(new ArrayList<>(spots.subList(0, 1)));
        View mask = view(show(square), 0, R.id.spot_subject_item_shake);
        assertEquals(R.drawable.spot22_mask, shadowOf(mask.getBackground()).getCreatedFromResId());

        // Row 0's brief panel is expanded, then every row is rebound and two rows appended. The
        // panel must stay open while rows never expanded stay closed, and a second tap closes it.
        tap(view(list, 0, R.id.expand_iv));
        adapter.notifyDataSetChanged();
        adapter.appendData(SpotJsonUtil.getSpotList(fetch("spot/get_spotlist_plus?offset=9&count=2")));
        // Six rows plus the two appended make eight children.
        waitUntil("more rows", () -> list.getChildCount() == 8);
        assertEquals(View.VISIBLE, view(list, 0, R.id.spot_brief_layout).getVisibility());
        assertEquals("夜市探店直播", text(list, 0, R.id.spot_brief_tv));
        assertEquals(View.GONE, view(list, 6, R.id.spot_brief_layout).getVisibility());
        assertEquals(View.GONE, view(list, 5, R.id.spot_subject_item_space).getVisibility());
        tap(view(list, 0, R.id.expand_iv));
        assertEquals(View.GONE, view(list, 0, R.id.spot_brief_layout).getVisibility());
        spots.get(1).setType(1); // the hashtag card's holder is bound again to a plain card
        // A partial rebind with a payload must still bring back the title and the subscription
        // button that the hashtag layout hid.
        adapter.notifyItemChanged(1, "type");
        waitUntil("plain card", () -> view(list, 1, R.id.spot_subject_item_title).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(list, 1, R.id.spot_subject_item_subscription).getVisibility());
    }

    /** Children in a grid, "change" pages by six and wraps, a child and "more" open modules, a failure toasts. */
    @Test
    public void tvColumns() {
        // column_id=0 gives two columns; the first has more children than one page shows.
        SpotStyle22TelevisionAdapter adapter = new SpotStyle22TelevisionAdapter(screen, "spot", ConfigureUtils.getModuleData("spot"), "spot");
        adapter.appendData(SpotJsonUtil.getSpotRelatedList(fetch("spot/get_content_change?column_id=0")));
        RecyclerView list = show(adapter);
        GridView grid = view(list, 0, R.id.spot_television_item_gridview);
        assertEquals("[新闻频道, 综合频道, 都市频道, 影视频道, 少儿频道, 体育频道]", names(grid));
        assertEquals("[城市之声]", names(view(list, 1, R.id.spot_television_item_gridview)));
        View change = view(list, 0, R.id.spot_television_item_action_change);
        // "change" fetches the next page from the offset stored on the button. The second page
        // holds two channels, and the next tap wraps to the first page.
        tap(change);
        waitUntil("next page", () -> names(grid).equals("[交通广播, 音乐广播]"));
        tap(change);
        waitUntil("first page again", () -> names(grid).startsWith("[新闻频道"));
        // After the wrap the tag holds where the next change starts, 6, one page past the first.
        assertEquals(6, change.getTag(R.id.spot22_television_item_change_offset));

        // A grid child opens its channel with sign tv and the child's id in the bundle.
        tap(grid.getChildAt(1));
        Intent channel = shadowOf(screen).getNextStartedActivity();
        assertEquals("tv", channel.getStringExtra("sign"));
        assertEquals("1", channel.getBundleExtra("bundle").getString("id"));
        // "more" opens a list module whose parameters name the column, marked as opened from a
        // list container.
        tap(view(list, 0, R.id.spot_television_item_action_more));
        Fragment more = ((FragmentActivity) startNext(screen)).getSupportFragmentManager().getFragments().get(0);
        assertEquals("&column_name=电视直播&column_id=10", more.getArguments().getString("mxu_params"));
        assertEquals(1, more.getArguments().getInt("isFromListContainer"));

        // A column without children changes nothing; an empty first page is not asked for again.
        adapter.appendData(new ArrayList<>(Arrays.asList(new SpotTelevisionBean())));
        // A column with no children: its change tap must do nothing.
        waitUntil("bare column", () -> row(list, 2) != null);
        tap(view(list, 2, R.id.spot_television_item_action_change));
        // Column 10's answer is kept so it can be restored after the empty one.
        String otherPage = fetch("spot/get_content_change?column_id=10");
        server.setAnswer("/spot/get_content_change", "[]");
        // An empty page for column 1 leaves its current children in place.
        tap(view(list, 1, R.id.spot_television_item_action_change));
        settle();
        // Restoring a non-empty answer and settling leaves the grid unchanged, so no new request
        // followed the empty page.
        server.setAnswer("/spot/get_content_change", otherPage);
        settle();
        assertEquals("[城市之声]", names(view(list, 1, R.id.spot_television_item_gridview)));
        // With the server stopped, the change request fails and shows the failure toast.
        server.stop();
        tap(view(list, 1, R.id.spot_television_item_action_change));
        waitUntil("failure toast", () -> "换一换失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A hot channel is sized from the screen width and opens the TV module playing that channel. */
    @Test
    public void hotChannels() {
        SpotStyle22LiveAdapter adapter = new SpotStyle22LiveAdapter(screen, "spot", ConfigureUtils.getModuleData("spot"));
        adapter.appendData(SpotJsonUtil.getSpotRelatedList(fetch("spot/get_content_change?column_id=10&count=8")));
        RecyclerView list = show(adapter);
        assertEquals(8, list.getChildCount());
        // The width is the screen width scaled by 139/375 in integer arithmetic; a 375 px wide
        // screen, for example, gives 139.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels * 139 / 375, view(list, 0, R.id.spot_live_item_iv).getWidth());
        assertEquals("新闻频道", text(list, 0, R.id.spot_live_item_title_tv));
        tap(row(list, 0).itemView);
        // The tap opens the TV module. Its program title is filled once the schedule answers, and
        // it must be one of the news programs.
        Activity tv = startNext(screen);
        List<String> news = Arrays.asList("新闻直播间", "朝闻天下", "新闻30分", "新闻周刊", "东方时空", "晚间新闻");
        waitUntil("news channel on air", () -> news.contains(((TextView) tv.findViewById(R.id.video_program_title)).getText().toString()));
    }

    /** Own messages right with the user's avatar, others left, a reply swaps roles; older ones go in front in order. */
    @Test
    public void chatRows() {
        // After goLogin, messages from user 1 render as the user's own, on the right.
        LoginUtil.getInstance(screen).goLogin("spot", null);
        // The own avatar loads from the content server; the wait below checks for a decoded bitmap
        // 320 px wide.
        Variable.SETTING_USER_AVATAR = "http://127.0.0.1:" + server.port() + "/img/me.png";
        // Timestamps 120 s old show as 2分钟前.
        long ago = System.currentTimeMillis() / 1000 - 120;
        SpotStyle22DetailVRChatAdapter adapter = new SpotStyle22DetailVRChatAdapter(screen);
        // Three triples: user 1 is the user's own plain message, user 7 is a plain message, and
        // user 8 replies to 大家好.
        adapter.appendData(messages(ago, "1", "我来了", null, "7", "大家好", null, "8", "同意", "大家好"));
        RecyclerView list = show(adapter);
        assertEquals(View.GONE, view(list, 0, R.id.chat_left_layout).getVisibility());
        assertEquals("我来了", text(list, 0, R.id.right_content));
        assertEquals("2分钟前", text(list, 0, R.id.right_time));
        ImageView avatar = view(list, 0, R.id.right_avatar);
        waitUntil("own avatar", () -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 320);
        assertEquals(View.GONE, view(list, 1, R.id.chat_right_layout).getVisibility());
        assertEquals("用户7", text(list, 1, R.id.left_username));
        assertEquals("大家好", text(list, 1, R.id.left_content));
        assertEquals(View.GONE, view(list, 1, R.id.left_reply_layout).getVisibility());
        // A row with reply content shows the reply panel. The replier 用户8 and the reply go in the
        // panel, and the quoted author 用户7 and the quoted text go in the main lines.
        assertEquals(View.VISIBLE, view(list, 2, R.id.left_reply_layout).getVisibility());
        assertEquals("用户8: 同意", text(list, 2, R.id.left_reply_username) + ": " + text(list, 2, R.id.left_reply_content));
        assertEquals("用户7: 大家好", text(list, 2, R.id.left_username) + ": " + text(list, 2, R.id.left_content));

        // appendNewData puts older messages ahead of the current ones in the given order, so 早
        // becomes row 0 and the own message moves to row 2.
        adapter.appendNewData(messages(ago - 600, "7", "早", null, "8", "早上好", null));
        waitUntil("older messages", () -> list.getChildCount() == 5);
        assertEquals("早", text(list, 0, R.id.left_content));
        assertEquals("早上好", text(list, 1, R.id.left_content));
        assertEquals("我来了", text(list, 2, R.id.right_content));
    }

    /** Messages of (user id, content, content replied to) triples; user N is named 用户N. */
    private static ArrayList<Spot4LiveMessageBean> messages(long time, String... fields) {
        ArrayList<Spot4LiveMessageBean> result = new ArrayList<>();
        // Fields must come in whole triples, since each step reads i, i + 1 and i + 2.
        for (int i = 0; i < fields.length; i += 3) {
            Spot4LiveMessageBean bean = new Spot4LiveMessageBean();
            bean.setUser_id(fields[i]);
            bean.setUser_name("用户" + fields[i]);
            bean.setContent(fields[i + 1]);
            bean.setReply_content(fields[i + 2]);
            // Every message names 用户7 as the replied-to author, which the reply row in chatRows
            // expects.
            bean.setReply_user_name("用户7");
            // All messages share one creation time, in epoch seconds.
            bean.setCreate_time(String.valueOf(time));
            result.add(bean);
        }
        return result;
    }

    private String fetch(String path) {
        String[] body = new String[1];
        // The callback stores the body, and waitUntil runs the looper until it is set. The error
        // callback is null, so a failed request ends in waitUntil's time-out.
        DataRequestUtil.getInstance(screen).request(ConfigureUtils.getUrl(path), s -> body[0] = s, null);
        waitUntil(path, () -> body[0] != null);
        return body[0];
    }

    /** The adapter in a list on the spot screen, tall enough to lay out every row. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        // A height of 9000 px lays out every row, so holders exist for all positions; the wait
        // checks that the children match the items.
        screen.addContentView(list, new ViewGroup.LayoutParams(-1, 9000));
        waitUntil("rows", () -> list.getChildCount() == adapter.getItemCount());
        return list;
    }

    private static RVBaseViewHolder row(RecyclerView list, int position) {
        // Null for a position with no laid-out holder.
        return (RVBaseViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static <T extends View> T view(RecyclerView list, int position, int id) {
        return row(list, position).retrieveView(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    private static String names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Child 1 of each grid cell is its name TextView.
            names.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names.toString();
    }

    /** A tap after the double-tap guard's interval. */
    private static void tap(View view) {
        // A second on the looper clock puts the click past the double-tap guard; idle() then runs
        // what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
