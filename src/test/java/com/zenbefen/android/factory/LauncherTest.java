package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** The launcher lists the configured modules; tapping one opens that module's screen with its data. */
public class LauncherTest extends ScreenTestBase {

    @Test
    public void eachModuleOpensWithItsData() {
        String[][] modules = {{"看电视", "城市记忆"}, {"直播", "城市早高峰"}, {"VR直播", "VR看长城"}, {"爆料", "路面积水"}};
        for (final String[] module : modules) {
            final Activity screen = openModule(module[0]);
            assertEquals(ModuleActivity.class, screen.getClass());
            final View root = screen.getWindow().getDecorView();
            waitUntil(module[1] + " in " + module[0], () -> findText(root, module[1]) != null);
        }
    }
}
