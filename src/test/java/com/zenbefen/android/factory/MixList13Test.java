/*
 * Tests the mixed list adapter inside a real RecyclerView added to a launcher screen: row classes
 * chosen by cssid, ad beans merged into appended pages by position, rows that remove themselves,
 * partial rebinds with a payload, throttled image taps and the entry animation. show builds the
 * adapter and the list and wires listeners that count into calls. beans turns compact specs into
 * Mix13Bean items, and titles and shownTitle read back the adapter data and the bound row views.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.MixList13OnVideoClicker;
import com.zenbefen.android.factory.adapter.ModMixListStyle13Adapter;
import com.zenbefen.android.factory.bean.Mix13Bean;
import com.zenbefen.android.factory.ui.ModMixListStyle13UI2;
import com.zenbefen.android.factory.ui.ModMixListStyle13UIHeadline;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mixed list adapter in a RecyclerView on a screen of this app, fed with Mix13Bean items. */
public class MixList13Test extends ScreenTestBase {

    /**
     * Set by show and read by shownTitle and the tests; it holds the list of the latest show call.
     */
    private RecyclerView list;
    /**
     * calls[0] counts animation-start callbacks and calls[1] counts effective video clicks.
     */
    private final int[] calls = new int[2];

    /** "cssid:title" items; a title with "pic" gets a picture from the server, ads take their position from the title. */
    private ArrayList<Mix13Bean> beans(String... specs) {
        ArrayList<Mix13Bean> beans = new ArrayList<>();
        for (String spec : specs) {
            Mix13Bean bean = new Mix13Bean();
            // Splitting "2:ad5" on ':' gives cssid "2" and title "ad5"; ":a2" gives an empty cssid
            // and title "a2".
            bean.setCssid(spec.split(":")[0]);
            bean.setTitle(spec.split(":")[1]);
            // Only specs containing "pic" get a picture, for example /img/a1pic.png on the test
            // server's port; all others get an empty indexpic.
            bean.setIndexpic(spec.contains("pic") ? "http://127.0.0.1:" + server.port() + "/img/" + bean.getTitle() + ".png" : "");
            // For "2:ad5", substring(4) is "5", so adPos is 5; every spec not starting with "2:ad"
            // gets 0.
            bean.setAdPos(spec.startsWith("2:ad") ? Integer.parseInt(spec.substring(4)) : 0);
            beans.add(bean);
        }
        return beans;
    }

    private ModMixListStyle13Adapter show(boolean animate) {
        // A launcher activity hosts the list so that it has a real context and window to lay out
        // in.
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ModMixListStyle13Adapter adapter = new ModMixListStyle13Adapter(screen);
        adapter.setParams("tv");
        adapter.setShowAnimation(animate);
        adapter.setOnAnimationStartListener(() -> calls[0]++);
        adapter.setVideoPlayListener(new MixList13OnVideoClicker() {
            @Override
            public void onClickEffective(View view, View position) {
                calls[1]++;
            }
        });
        list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adapter;
    }

    private static List<String> titles(ModMixListStyle13Adapter adapter) {
        List<String> titles = new ArrayList<>();
        for (Object bean : adapter.getItems()) {
            titles.add(((Mix13Bean) bean).getTitle());
        }
        return titles;
    }

    private String shownTitle(int row) {
        return ((TextView) list.getChildAt(row).findViewWithTag("title")).getText().toString();
    }

    /** Row class by cssid, ads merged by position page by page, a row removes itself, payload binds, fast taps. */
    @Test
    public void rowsAdsRemovalAndTaps() throws Exception {
        ModMixListStyle13Adapter adapter = show(false);
        adapter.setAdBeans(beans("2:ad5", "2:ad1", "2:ad9"));
        adapter.appendData(beans("toutiao:a0", "7:a1pic", ":a2"));
        adapter.appendData(beans("x:b0", "2:b1", "2:b2"));
        settle();
        // Tracing the merge: page one a0,a1pic,a2 takes ad1 at index 1; page two adds b0 at index
        // 4 and ad5 at index 5; ad9 finds no position 9 among the eight items and is left out.
        assertEquals(Arrays.asList("a0", "ad1", "a1pic", "a2", "b0", "ad5", "b1", "b2"), titles(adapter));
        // cssid "toutiao" gives the headline row, and cssid "7" below gives the second style.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ModMixListStyle13UIHeadline);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals(ModMixListStyle13UI2.class, row.getClass());
        View image = row.itemView.findViewWithTag("image");
        // The picture is a third of the screen width held in Variable.WIDTH.
        assertEquals(Variable.WIDTH / 3, image.getLayoutParams().width);

        // Two taps in quick succession count once; after a 600 ms pause the third counts again,
        // which makes two in total.
        image.performClick();
        image.performClick();
        Thread.sleep(600);
        image.performClick();
        assertEquals(2, calls[1]);

        Mix13Bean bean = (Mix13Bean) adapter.getItems().get(2);
        bean.setTitle("A1");
        bean.setIndexpic("");
        // The "subscribe" payload rebinds the title only; the image view stays visible even though
        // indexpic is now empty.
        adapter.notifyItemChanged(2, "subscribe");
        settle();
        assertEquals("A1", shownTitle(2));
        assertEquals(View.VISIBLE, image.getVisibility());

        // Row 1 is ad1; once it is gone the rows shift, so child 2 is then a2, leaving the list
        // asserted below.
        list.getChildAt(1).findViewWithTag("remove").performClick();
        settle();
        list.getChildAt(2).findViewWithTag("remove").performClick();
        settle();
        assertEquals(Arrays.asList("a0", "A1", "b0", "ad5", "b1", "b2"), titles(adapter));
    }

    /** With animation on, rows fade (and drop) in and the first row tells the listener. */
    @Test
    public void rowsAnimateIn() {
        ModMixListStyle13Adapter adapter = show(true);
        adapter.appendData(beans("2:a0", "2:a1"));
        // Measuring and laying out by hand at 480x800 creates the rows and starts their animations
        // before settle runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Right after layout the listener has fired once, the first row is fully transparent and
        // the second sits 50 dp higher; after settle both are at rest.
        assertEquals(1, calls[0]);
        assertEquals(0f, list.getChildAt(0).getAlpha(), 0);
        assertEquals(-SizeUtils.dp2px(50), list.getChildAt(1).getTranslationY(), 0);
        settle();
        assertEquals(1f, list.getChildAt(1).getAlpha(), 0);
        assertEquals(0f, list.getChildAt(1).getTranslationY(), 0);
    }
}
