package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.utils.Spot22DataUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The rules the spot screens rest on that the screen tests do not reach: Spot22DataUtil's labels, SpotJsonUtil's odd answers. */
public class SpotRulesTest extends ScreenTestBase {

    private static final long DAY = 24 * 3600;
    private long now;

    private String in(long days, String pattern) {
        return pattern == null ? String.valueOf(now + days * DAY) : new SimpleDateFormat(pattern).format(new Date((now + days * DAY) * 1000));
    }

    /** Preview time: today, three days on (the limit), later and past; 10000 is no 万 yet; tomorrow's label; no time. */
    @Test
    public void previewTimeCountAndDateLabels() {
        now = System.currentTimeMillis() / 1000; // after the base's wait past the hour
        assertEquals(in(0, "HH:mm"), Spot22DataUtil.getPreviewTime(in(0, null)));
        assertEquals("3天后", Spot22DataUtil.getPreviewTime(in(3, null)));
        assertEquals(in(4, "MM-dd"), Spot22DataUtil.getPreviewTime(in(4, null)));
        assertEquals(in(-1, "MM-dd"), Spot22DataUtil.getPreviewTime(in(-1, null)));
        assertEquals("10000", Spot22DataUtil.getShowCount("10000"));
        boolean sameYear = in(1, "yyyy").equals(in(0, "yyyy"));
        assertEquals(sameYear ? "明天" : in(1, "MM/dd"), Spot22DataUtil.getTimeDate(in(1, null), "MM/dd"));
        assertEquals(null, Spot22DataUtil.getTimeDate("", "MM/dd"));
        Calendar yesterday = Calendar.getInstance(); // the day cached before midnight, the app still running
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        ReflectionHelpers.setStaticField(Spot22DataUtil.class, "currentData", yesterday);
        assertEquals("今天", Spot22DataUtil.getTimeDate(in(0, null), "MM/dd"));
    }

    /** A picture object joins its parts; an answer that is no JSON gives no spots and no report right. */
    @Test
    public void spotJsonPictureObjectAndBadAnswers() {
        assertEquals("http://h/img/2026/a.png", SpotJsonUtil.getSpotList("[{\"id\":\"11\",\"indexpic\":{\"host\":\"http://h/\","
                + "\"dir\":\"img/\",\"filepath\":\"2026/\",\"filename\":\"a.png\"}}]").get(0).getIndexPic());
        assertTrue(SpotJsonUtil.getSpotList("<html>").isEmpty());
        assertFalse(SpotJsonUtil.isHasReportPermission("oops"));
    }
}
