/*
 * Drives the app through its launch and sign-in screens inside one JUnit method, then reports what
 * happened. start brings up StubServers, sets storage as mounted, and launches MainActivity with a
 * launcher intent. Unless LocalPreferences reports a signed-in user, it fills in and submits
 * LogonActivity, then waits for that screen to start MainActivity. settle and
 * waitForStartedActivity pump the Robolectric main looper against the wall clock, while show
 * prints the visible texts and latest toast of each screen and writes it as a PNG. The calls
 * PlatformServer recorded are listed last, and StubServers is stopped in a finally block.
 */
package com.taltevo.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, on Robolectric, against the stand-ins of stubs/: the launcher activity; when
 * nobody is signed in, the sign-in screen with the stand-in's account (-Dstart.phone, -Dstart.password); then the
 * main screen. Prints the texts each screen shows and writes a PNG of it to target/start/. Not a test: run it with
 * {@code mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the try, so the finally block only stops servers that started; if start
        // itself throws, stop is never called.
        StubServers.start();
        // a phone has its storage mounted, with room to spare (1 GB free of 4 GB)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        try {
            // setup() runs create, start, resume and visible, so the screen exists and is attached
            // before the looper is settled.
            Activity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            // Three seconds of wall time for work posted during start-up to run on the main looper
            // before the screen is captured.
            settle(3000);
            show("launcher", main);
            // If a user is already signed in, the sign-in steps are skipped and only the launcher
            // screen is captured before the call report.
            if (!LocalPreferences.isLoggedIn(main)) {
                Activity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
                // Settles the looper briefly so pending start-up messages run before the fields
                // are filled.
                settle(500);
                ((EditText) logon.findViewById(R.id.et_phone)).setText(System.getProperty("start.phone", "13800000000"));
                ((EditText) logon.findViewById(R.id.et_password)).setText(System.getProperty("start.password", "stub-password"));
                // The result of the click is found by polling, not checked at once:
                // waitForStartedActivity gives it up to ten seconds to start MainActivity.
                logon.findViewById(R.id.btn_logon).performClick();
                Intent next = waitForStartedActivity(10000);
                // Captured after the wait, so any toast raised by the attempt is printed with this
                // screen.
                show("sign-in", logon);
                // null means no start of MainActivity was seen within ten seconds; in that case
                // only the launcher and sign-in PNGs are written.
                if (next != null) {
                    // Built from the very intent LogonActivity started, so it keeps whatever that
                    // intent carries.
                    main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                    settle(3000);
                    show("main", main);
                }
            }
            // Prints each request in PlatformServer.calls() with its method, path and fields.
            System.out.println("[start] calls the app made: " + PlatformServer.calls().size());
            for (PlatformServer.Call call : PlatformServer.calls()) {
                System.out.println("[start]   " + call.method + " " + call.path + " " + call.fields);
            }
        } finally {
            StubServers.stop();
        }
    }

    /** Runs the main thread, its clock going on as a phone's does, while the network answers arrive. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the main looper's clock by 50 ms and runs whatever falls due,
            // while the sleep gives other threads real time to post their results.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A final idle runs anything posted during the last sleep, without advancing the clock.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls every 50 ms, for up to millis of wall time, until the application has started
     * MainActivity, and returns that intent, or null on timeout. getNextStartedActivity removes
     * the intent it returns, so any other activity started in between is dropped and not seen
     * again.
     */
    private static Intent waitForStartedActivity(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getComponent is null for an implicit intent, which is why it is checked before the
            // class names are compared.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Prints the activity's visible texts and latest toast, then lays out the decor view at 1080
     * by 1920 pixels and saves it as target/start/<name>.png, overwriting any file with the same
     * name.
     */
    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] " + name + ": " + activity.getClass().getSimpleName());
        printTexts(root, "  ");
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("[start]   toast: \"" + toast + "\"");
            // Reset so the same toast is not printed again with the next screen.
            ShadowToast.reset();
        }
        // Measured and laid out at exactly 1080 by 1920 pixels, so draw fills the whole bitmap
        // whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // mkdirs returns false when the folder already exists; that result is ignored, and a real
        // failure shows up when the file is opened.
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture: " + png.getPath());
    }

    /**
     * Walks the view tree depth-first, skips any subtree that is not shown, and prints each
     * non-empty TextView text; EditText is a TextView, so typed field contents are printed too.
     * The indent is passed down unchanged, so every line has the same indent.
     */
    private static void printTexts(View view, String indent) {
        // isShown is false when this view or any of its ancestors is not visible, or when the view
        // is not attached.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]" + indent + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
