/*
 * Checks the host controls popup on the spot screen: how each control's text colour and icon
 * respond to taps, which codes reach the listener, and how landscape mode forces the camera and
 * the mirror. state() turns each control's colour and icon resource into a single string for
 * comparison. tap() clicks views inside the popup's content view in the order given.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.popupwindows.SpotStyle22ShowHostFunctionPop;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The host controls popup, shown on the spot screen as a live screen of the larger app shows it. */
public class SpotHostFunctionPopTest extends ScreenTestBase {

    /**
     * ON marks an active control and OFF an idle one; any other colour shows as "?" in state().
     */
    private static final int ON = 0xFFFFDD00, OFF = 0xFFFFFFFF;
    private SpotStyle22ShowHostFunctionPop pop;

    private void tap(int... ids) {
        for (int id : ids) {
            pop.getContentView().findViewById(id).performClick();
        }
    }

    /** Colour of the text and icon of each control: beauty, camera, mirror, mute. */
    private String state() {
        int[][] controls = {{R.id.iv_beauty_text, R.id.iv_beauty_img}, {R.id.iv_live_switch_camera_text, R.id.iv_live_switch_camera_img},
                {R.id.iv_mirror_text, R.id.iv_mirror_img}, {R.id.iv_reocord_text, R.id.iv_reocord_img}};
        StringBuilder s = new StringBuilder();
        for (int[] c : controls) {
            View root = pop.getContentView();
            int color = ((TextView) root.findViewById(c[0])).getCurrentTextColor();
            // getCreatedFromResId gives the icon's resource id, which is turned into its entry
            // name so the assertions can name icons.
            int icon = shadowOf(((ImageView) root.findViewById(c[1])).getDrawable()).getCreatedFromResId();
            s.append(color == ON ? "on:" : color == OFF ? "off:" : "?:").append(root.getResources().getResourceEntryName(icon)).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void togglesReportCodesAndOrientationForcesCameraAndMirror() {
        Activity screen = openModule("直播");
        pop = new SpotStyle22ShowHostFunctionPop(screen);
        pop.showAtLocation(screen.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.show();
        String start = "on:spot22_living_beauty_pre_icon off:spot22_living_change_back_icon "
                + "off:spot22_living_fliplens_right_icon off:spot22_living_mute_icon";
        assertEquals(start, state());
        // With no listener set, taps change no state.
        tap(R.id.iv_beauty, R.id.iv_record, R.id.iv_live_switch_camera);
        assertEquals(start, state());

        final List<Integer> codes = new ArrayList<>();
        // Codes are 0 for beauty, 1 for camera, 2 for mirror and 3 for record. The camera tap
        // reports 1 and then 2, because switching to front also turns the mirror on, so these
        // three taps give four codes.
        pop.setOnHostFunctionListener((view, position) -> codes.add(position));
        tap(R.id.iv_beauty, R.id.iv_live_switch_camera, R.id.iv_record);
        assertEquals("off:spot22_living_beauty_icon on:spot22_living_change_front_icon "
                + "on:spot22_living_fliplens_left_icon on:spot22_living_mute_pre_icon", state());
        // Mirror, beauty and record each toggle back, while the camera stays on front.
        tap(R.id.iv_mirror, R.id.iv_beauty, R.id.iv_record);
        assertEquals("on:spot22_living_beauty_pre_icon on:spot22_living_change_front_icon "
                + "off:spot22_living_fliplens_right_icon off:spot22_living_mute_icon", state());
        assertEquals("[0, 1, 2, 3, 2, 0, 3]", codes.toString());

        // Landscape forces the front camera and the mirror on without reporting any code, so the
        // list stays at seven.
        pop.setIsHorizontal(true);
        assertEquals("on:spot22_living_beauty_pre_icon on:spot22_living_change_front_icon "
                + "on:spot22_living_fliplens_left_icon off:spot22_living_mute_icon", state());
        // Leaving landscape brings back the starting state: back camera, mirror off.
        pop.setIsHorizontal(false);
        assertEquals(start, state());
        pop.setIsHorizontal(true);
        // In landscape a camera tap goes back to the back camera with the mirror off, and reports
        // 1 and 2.
        tap(R.id.iv_live_switch_camera);
        assertEquals(start, state());
        assertEquals("[0, 1, 2, 3, 2, 0, 3, 1, 2]", codes.toString());
    }
}
