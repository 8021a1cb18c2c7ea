package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.utils.Spot22DataUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The rules the spot screens rest on: Spot22DataUtil's labels and SpotJsonUtil's parsing. */
public class SpotRulesTest extends ScreenTestBase {

    private static final long DAY = 24 * 3600;

    private static String in(long days, String pattern) {
        long now = System.currentTimeMillis() / 1000;
        return pattern == null ? String.valueOf(now + days * DAY) : new SimpleDateFormat(pattern).format(new Date((now + days * DAY) * 1000));
    }

    @Test
    public void previewTimeCountAndDateLabels() {
        assertEquals(in(0, "HH:mm"), Spot22DataUtil.getPreviewTime(in(0, null)));
        assertEquals("1天后", Spot22DataUtil.getPreviewTime(in(1, null)));
        assertEquals("3天后", Spot22DataUtil.getPreviewTime(in(3, null)));
        assertEquals(in(4, "MM-dd"), Spot22DataUtil.getPreviewTime(in(4, null)));
        assertEquals(in(-1, "MM-dd"), Spot22DataUtil.getPreviewTime(in(-1, null)));
        assertEquals("1.2万", Spot22DataUtil.getShowCount("12345"));
        assertEquals("10000", Spot22DataUtil.getShowCount("10000"));
        assertEquals("0", Spot22DataUtil.getShowCount("-3"));
        assertEquals("今天", Spot22DataUtil.getTimeDate(in(0, null), "MM/dd"));
        boolean sameYear = in(1, "yyyy").equals(in(0, "yyyy"));
        assertEquals(sameYear ? "明天" : in(1, "MM/dd"), Spot22DataUtil.getTimeDate(in(1, null), "MM/dd"));
        assertEquals(in(-40, "MM/dd"), Spot22DataUtil.getTimeDate(in(-40, null), "MM/dd"));
        assertEquals(null, Spot22DataUtil.getTimeDate("", "MM/dd"));
    }

    @Test
    public void spotJsonParsesListsAndRight() {
        String spot = "{\"id\":\"11\",\"title\":\"t\",\"indexpic\":{\"host\":\"http://h/\",\"dir\":\"img/\",\"filepath\":\"2026/\",\"filename\":\"a.png\"},"
                + "\"type\":\"2\",\"style\":\"2\",\"time_status\":1,\"click_count\":\"5\",\"start_time\":\"1797465600\",\"is_open_remind\":\"1\"}";
        for (String json : new String[]{"[" + spot + "]", "{\"total\":1,\"data\":[" + spot + "]}"}) {
            List<SpotBean> spots = SpotJsonUtil.getSpotList(json);
            assertEquals(1, spots.size());
            SpotBean bean = spots.get(0);
            assertEquals("http://h/img/2026/a.png", bean.getIndexPic());
            assertEquals(2, bean.getType());
            assertEquals(1, bean.getTime_status());
            assertEquals(1, bean.getIs_open_remind());
            assertEquals("1797465600", bean.getStart_time());
        }
        assertTrue(SpotJsonUtil.getSpotList("<html>").isEmpty());
        assertEquals("明晚", SpotJsonUtil.getAnnounceList("{\"data\":[{\"id\":\"1\",\"title\":\"明晚\",\"start_time\":\"1\"}]}").get(0).getTitle());
        assertEquals("http://h/s.png", SpotJsonUtil.getSubscribeList("[{\"id\":\"7\",\"name\":\"n\",\"indexpic\":\"http://h/s.png\"}]").get(0).getIndexpic());
        List<SpotTelevisionBean> columns = SpotJsonUtil.getSpotRelatedList("[{\"id\":\"10\",\"name\":\"c\",\"child_list\":[{\"id\":\"2\",\"name\":\"ch\"}]}]");
        assertEquals("ch", columns.get(0).getChildList().get(0).getName());
        assertTrue(SpotJsonUtil.isHasReportPermission("{\"report_right\":1}"));
        assertTrue(SpotJsonUtil.isHasReportPermission("{\"report_right\":true}"));
        assertFalse(SpotJsonUtil.isHasReportPermission("{\"report_right\":\"0\"}"));
        assertFalse(SpotJsonUtil.isHasReportPermission("oops"));
    }
}
