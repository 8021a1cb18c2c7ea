package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.utils.MixMedia26JsonParseUtils;

import org.junit.Test;

import java.util.List;

/** The MixMedia26 parsers' branches that the stub server's answers do not reach. */
public class MixMediaParseTest extends ScreenTestBase {

    /** Logo object, bad ratio (4:3), "true" flags, video object, icon or index picture; a bad entry gives nothing. */
    @Test
    public void objectsFlagsAndBadEntries() {
        List<MixMediaBean> channels = MixMediaJsonParse.getLiveData("[{\"logo\":{\"host\":\"h/\",\"dir\":\"d/\",\"filepath\":\"p/\","
                + "\"filename\":\"l.png\"},\"aspect\":\"0:x\"}]");
        assertEquals("h/d/p/l.png 4:3", channels.get(0).getLogo() + " " + channels.get(0).getRatioWidth() + ":" + channels.get(0).getRatioHeight());
        assertTrue(MixMediaJsonParse.getLiveData("[{\"id\":1},2]").isEmpty());
        PlayBean program = MixMediaJsonParse.parseProgramData("[{\"is_live\":false,\"is_canplay\":true}]").get(0);
        assertTrue(!program.isLive() && program.isCanplay());

        List<VodBean> vods = MixMediaJsonParse.getVodList("[{\"id\":\"5\",\"indexpic\":\"p.png\","
                + "\"video\":{\"host\":\"h/\",\"dir\":\"d\",\"filepath\":\"f/\",\"filename\":\"v.mp4\"}},{\"icon\":\"i.png\"}]");
        assertEquals("p.png h/d/f/v.mp4 i.png", vods.get(0).getIcon() + " " + vods.get(0).getVideo() + " " + vods.get(1).getIcon());
        // The given column parser is all or nothing: an entry that is no object empties the list.
        assertTrue(MixMedia26JsonParseUtils.getColumnList("[{\"name\":\"a\"},3]").isEmpty());
    }
}
