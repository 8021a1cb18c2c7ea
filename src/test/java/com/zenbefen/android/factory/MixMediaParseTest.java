package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.utils.MixMedia26JsonParseUtils;

import org.junit.Test;

import java.util.List;

/** The MixMedia26 parsers the TV home and the video detail rest on. */
public class MixMediaParseTest extends ScreenTestBase {

    /** Channels (ratio, replay hours, logo object), program flags and times, vods; bad input gives nothing. */
    @Test
    public void channelsProgramsAndVods() {
        List<MixMediaBean> channels = MixMediaJsonParse.getLiveData("[{\"id\":1,\"name\":\"a\",\"save_time\":72,\"aspect\":\"16:9\","
                + "\"logo\":{\"host\":\"h/\",\"dir\":\"d/\",\"filepath\":\"p/\",\"filename\":\"l.png\"}},{\"aspect\":\"0:x\"},{\"logo\":\"u.png\"}]");
        MixMediaBean first = channels.get(0);
        assertEquals("1|a|72|16|9|h/d/p/l.png", first.getId() + "|" + first.getName() + "|" + first.getSave_time() + "|"
                + first.getRatioWidth() + "|" + first.getRatioHeight() + "|" + first.getLogo());
        assertEquals("4:3 4:3 u.png", channels.get(1).getRatioWidth() + ":" + channels.get(1).getRatioHeight() + " "
                + channels.get(2).getRatioWidth() + ":" + channels.get(2).getRatioHeight() + " " + channels.get(2).getLogo());
        assertTrue(MixMediaJsonParse.getLiveData("[{\"id\":1},2]").isEmpty());
        assertTrue(MixMediaJsonParse.getLiveData(null).isEmpty());

        List<PlayBean> programs = MixMediaJsonParse.parseProgramData("[{\"id\":\"7\",\"title\":\"t\",\"start_time\":\"08:00:00\","
                + "\"end_time\":\"09:00:00\",\"dates\":\"2026-12-17\",\"m3u8\":\"m\",\"is_live\":1,\"is_canplay\":\"1\"},"
                + "{\"is_live\":\"0\",\"is_canplay\":true},{\"is_live\":false,\"is_canplay\":0}]");
        PlayBean live = programs.get(0);
        assertEquals("7|t|08:00:00|09:00:00|2026-12-17|m", live.getId() + "|" + live.getTitle() + "|" + live.getStart_time() + "|"
                + live.getEnd_time() + "|" + live.getDates() + "|" + live.getM3u8());
        assertTrue(live.isLive() && live.isCanplay());
        assertTrue(!programs.get(1).isLive() && programs.get(1).isCanplay());
        assertFalse(programs.get(2).isLive() || programs.get(2).isCanplay());
        assertTrue(MixMediaJsonParse.parseProgramData("{\"error_code\":\"1\"}").isEmpty());

        List<VodBean> vods = MixMediaJsonParse.getVodList("[{\"id\":\"5\",\"indexpic\":\"p.png\",\"aspect\":\"16:9\","
                + "\"video\":{\"host\":\"h/\",\"dir\":\"d\",\"filepath\":\"f/\",\"filename\":\"v.mp4\"}},{\"icon\":\"i.png\",\"video\":\"v2\"}]");
        assertEquals("p.png h/d/f/v.mp4 16:9", vods.get(0).getIcon() + " " + vods.get(0).getVideo() + " "
                + vods.get(0).getRatioWidth() + ":" + vods.get(0).getRatioHeight());
        assertEquals("i.png v2 4:3", vods.get(1).getIcon() + " " + vods.get(1).getVideo() + " "
                + vods.get(1).getRatioWidth() + ":" + vods.get(1).getRatioHeight());
    }

    /** Columns are all or nothing: one entry that is no object, or no array, gives an empty list. */
    @Test
    public void columnsAllOrNothing() {
        assertEquals("b", MixMedia26JsonParseUtils.getColumnList("[{\"name\":\"a\"},{\"name\":\"b\"}]").get(1).getColumnBean().getName());
        assertTrue(MixMedia26JsonParseUtils.getColumnList("[{\"name\":\"a\"},3]").isEmpty());
        assertTrue(MixMedia26JsonParseUtils.getColumnList("{\"name\":\"a\"}").isEmpty());
    }
}
