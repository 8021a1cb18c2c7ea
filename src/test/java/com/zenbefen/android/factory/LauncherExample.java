/*
 * Runs the app end to end against a local content server on port 8089: it launches the launcher,
 * waits for the network answers, prints the visible texts, writes a PNG of the window, then
 * follows the first text into the module screen and does the same there. run owns the server and
 * stops it in finally even when a step throws. waitForAnswers alternates the Robolectric main
 * looper with real sleeps because answers arrive on other threads. show and collectTexts share one
 * tree walk that keeps only shown views.
 */
package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.stub.CalendarProvider;
import com.zenbefen.stub.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The example of the README (not a test): starts the stand-in content server, launches the app,
 * prints the texts on screen and writes target/launcher.png; then taps the first module and writes
 * target/module.png. Run with `mvn -q test -Dtest=LauncherExample`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
public class LauncherExample {

    @Test
    public void run() throws Exception {
        ContentServer server = ContentServer.start(8089);
        try {
            // Registers the calendar provider under CalendarContract's authority before the
            // launcher starts, so any calendar query made during setup reaches it.
            Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            waitForAnswers();
            show("launcher", launcher);

            List<TextView> texts = new ArrayList<>();
            collectTexts(launcher.findViewById(android.R.id.content), texts);
            // The click is only recorded by the shadow and not launched, so the started intent is
            // taken below and its ModuleActivity is built by hand.
            texts.get(0).performClick();
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            Activity module = Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
            waitForAnswers();
            show("module", module);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper (its clock 100 ms a step) while the requests answer on their threads. */
    private static void waitForAnswers() throws InterruptedException {
        // Thirty steps give 3 s of looper clock and about 3 s of wall time; the final idle runs
        // whatever those steps posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (TextView text : texts) {
            // Empty texts are skipped so that only readable lines are printed.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            }
        }
        // The bitmap takes the decor view's laid-out size; the PNG goes under target/, which must
        // already exist for FileOutputStream to open the file.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file.getPath());
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
