package com.zenbefen.android.factory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixList13OnVideoClicker;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.Spot22DataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.stub.CalendarProvider;
import com.zenbefen.stub.ContentServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the stand-in content server on a free port (config's base_url points at it),
 * the calendar stand-in, a signed-out user, and helpers that open screens the way the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    /** The failure view's text. */
    protected static final String RETRY = "加载失败，点击重试";

    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0);
        ConfigureUtils.config_map.put("base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Each test starts as a new app process would: signed out, no subscribers, cached day or last tap of earlier tests. */
    @Before
    public void resetProcessState() throws InterruptedException {
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.DEFAULT_COUNT = 20;
        Variable.SHARE_Default_Link = "";
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(LoginUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(Spot22DataUtil.class, "currentData", null);
        ReflectionHelpers.setStaticField(MixList13OnVideoClicker.class, "lastClickTime", 0L);
        // The stub's programs change on the hour and its days at midnight: a test starts 30 s or more before the next hour.
        Calendar now = Calendar.getInstance();
        int left = 3600 - now.get(Calendar.MINUTE) * 60 - now.get(Calendar.SECOND);
        if (left < 30) {
            Thread.sleep(left * 1000L + 500);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (its clock too) until the condition holds, while the requests answer. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the pending requests answer when there is nothing on screen to wait for. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Opens a module from the launcher, as a user does, and returns the screen it started. */
    protected static Activity openModule(String name) {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        findText(launcher.getWindow().getDecorView(), name).performClick();
        return startNext(launcher);
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView whose text equals the given one, or null. */
    protected static TextView findText(View root, String text) {
        for (TextView view : texts(root)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The first view of the type under root (shown or not), or null. */
    protected static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every shown TextView under root, in drawing order. */
    protected static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
