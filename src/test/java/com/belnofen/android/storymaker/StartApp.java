/*
 * Boots the replacement server on port 8282 with the stock settings, then asks the package manager
 * for the app's launch intent, so the activity it starts follows the manifest rather than a class
 * named in the test. The launched screen is drawn in native graphics mode at the fixed
 * w360dp-h640dp-xhdpi size and written out as a PNG screenshot.
 */
package com.belnofen.android.storymaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import server.ReplacementServer;

/**
 * Starts the replacement server of stubs/, then the app under Robolectric as a launcher would:
 * the manifest's LAUNCHER activity; saves a screenshot of the screen shown as target/start.png. Run with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Serves stubs/server/settings.json as it is, without the per-test edits that
        // StartupJobsTest makes.
        HttpServer server = ReplacementServer.start(8282, new File("stubs/server/settings.json"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // idle runs only tasks that are due now and does not advance the clock, so delayed steps
        // such as the splash's one-second wait have not run when the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
        // A relative path: the target folder must already exist under the working directory, or
        // the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // For PNG the quality value is ignored, since the format is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop(0);
        System.out.println("Started " + launcher.getName() + "; screenshot: target/start.png");
    }
}
