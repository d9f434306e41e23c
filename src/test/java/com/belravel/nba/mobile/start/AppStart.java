/*
 * Turns the start property into an intent in one of three ways, builds that activity, lets time
 * pass on both the wall clock and the main looper, prints the shown text and saves a picture of
 * the screen. start runs the whole sequence in one test method, and print is its recursive helper
 * for walking the view tree.
 */
package com.belravel.nba.mobile.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start command, not a test (its name keeps it out of `mvn test`): starts the
 * stand-in server and the app under Robolectric, opens the launcher activity, or the screen of
 * -Dstart=<yc:// or http URL> or -Dstart=<activity class>, lets it settle, prints the screen's
 * visible text and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = ApplicationProvider.getApplicationContext();
        // Empty when -Dstart is not given, which selects the launcher intent.
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (start.contains(":")) {
            intent = YCUrlResolver.get().intentForUrl(start, app, URLResolver.LaunchType.PUSH_TOP);
        } else {
            intent = new Intent(app, Class.forName(start));
        }
        // A URL no resolver claims gives null; the run prints that and returns without failing.
        if (intent == null) {
            System.out.println("Nothing resolves " + start);
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Each round sleeps 50 ms of real time for background work and advances the main looper
        // 100 ms: 40 rounds give 2 s real and 4 s of looper time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getName());
        print(root);
        // Pops every intent the screen started while settling, printing its class, or its action
        // when it has no component.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("== then started " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
        }
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the file is overwritten on each run.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        // Walks depth-first, printing non-empty TextView text in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
