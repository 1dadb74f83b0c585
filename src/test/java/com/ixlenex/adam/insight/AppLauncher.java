/*
 * A Robolectric test that starts ApiServer on the port given by a system property and builds
 * StartActivity. It then builds the activity that StartActivity launched, idles the main looper,
 * prints that screen's visible texts and saves a PNG of it. The server is shut down in finally,
 * even when a step fails.
 */
package com.ixlenex.adam.insight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.ApiServer;

/**
 * The start command (README): runs the app in its host the way its users start it, from the
 * launcher, against the API stand-in on this machine, whose address the api.base.url setting
 * gives. It prints the texts of the screen that StartActivity opens and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        server.start(Integer.getInteger("standin.port"));
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The Intent that StartActivity fired during setup; if it started no activity, this is
            // null and the next line throws.
            Intent next = shadowOf(start).getNextStartedActivity();
            // Loads the screen class by name from the intent, so the test follows whichever screen
            // StartActivity chooses.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the same intent gives the screen the extras it was started with.
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Runs work posted to the main looper, such as callbacks and LiveData updates, before
            // the views are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("Screen: " + screen.getSimpleName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The size comes from the configured 360x640dp at xhdpi, a scale of 2, so about 720 by
            // 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if target
            // does not exist.
            File png = new File("target/" + screen.getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed. TextInputLayout prints its hint in brackets, and as a
        // ViewGroup its children are still walked below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof TextInputLayout) {
            System.out.println("  [" + ((TextInputLayout) view).getHint() + "]");
        }
        // Depth-first in child order, so the printed lines follow the view tree from top to
        // bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
