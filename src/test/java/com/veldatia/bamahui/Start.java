/*
 * Runs the app's launcher activity once under Robolectric from a plain main method, with
 * StubServer listening on the app's release address. It then prints the visible views that have an
 * id or text, and saves a 1080×1920 PNG of the window. main runs the nested Run class through
 * JUnitCore so that the Robolectric runner sets up the Android environment, and it turns the
 * result into the process exit code. Run starts the server before the activity exists, binds the
 * services and then pumps the started services and the main looper for a while before dumping and
 * drawing the screen.
 */
package com.veldatia.bamahui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host here (README: mvn -q test-compile exec:java@start): the stand-in server on the app's
 * server address, then the launcher activity under Robolectric; prints what the screen shows and saves it as
 * target/start.png. Not a test: surefire skips the nested class.
 */
public class Start {

    public static void main(String[] args) {
        // Set before JUnitCore builds the runner, so Robolectric sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        // JUnitCore.run with no listener prints nothing, so each failure's trace is printed here.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit code 1 on any failure lets the command that ran main fail.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes draw() put real pixels into the bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            // Started first, so the app's first requests to the release address find a listener.
            StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.release_address));
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            AppHost.bindServices(RuntimeEnvironment.getApplication());
            Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // 200 rounds of about 10 ms each give roughly two seconds in which started services
            // run and queued main-looper work drains, so asynchronous replies reach the screen.
            for (int i = 0; i < 200; i++) {
                AppHost.runStartedServices(RuntimeEnvironment.getApplication());
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            View root = main.getWindow().getDecorView();
            System.out.println("== " + main.getClass().getSimpleName() + " ==");
            print(root, "");
            // The decor view is measured and laid out at exactly 1080×1920 pixels, the size of the
            // bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File png = new File("target/start.png");
            // Creates target/ if it is missing; the boolean result is not checked.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved as " + png.getAbsolutePath());
        }

        private static void print(View v, String indent) {
            // A view that is not VISIBLE is skipped along with its whole subtree.
            if (v.getVisibility() != View.VISIBLE) return;
            // View.NO_ID is -1, so views without an id print no name.
            String id = v.getId() > 0 ? idName(v) : "";
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            // Views with neither an id nor text are not printed, but their children are still
            // visited one indent deeper.
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
            }
        }

        private static String idName(View v) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                // Ids with no resource entry fall back to hex; for example 0x7f0a0012 prints as
                // "#7f0a0012".
                return "#" + Integer.toHexString(v.getId());
            }
        }
    }
}
