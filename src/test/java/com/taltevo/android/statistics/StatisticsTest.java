/*
 * Follows one navigation-click event from the live log to PlatformServer. The event is written,
 * LogFileObserver is made to archive the file, and the service starts this causes are run by hand,
 * one at a time, until both uploads are recorded and the archive is deleted. Work posted to the
 * main thread runs only when the test idles the looper, which the await helper does on each poll.
 */
package com.taltevo.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.FileObserver;

import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * A statistics event goes from the log file, archived by LogFileObserver, through
 * StatisticsIntentService to the server stand-in (device first, then the log file).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Polls every 10 ms with a 10-second deadline. Each failed check idles the main looper before
     * the deadline test, so callbacks posted meanwhile get a chance to make the condition true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not in time");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Robolectric records service starts without running them. This pops the next one, fails if
     * none is queued, and calls onHandleIntent on the test thread.
     */
    private static void runService(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildIntentService(StatisticsIntentService.class, started).get().onHandleIntent(started);
    }

    @Test
    public void archivedEventLogIsPosted() throws InterruptedException {
        StubServers.start();
        PlatformServer.clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported as active, so code that asks for the active
        // network finds one connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        LoggerManager manager = LoggerManager.getInstance();
        final File live = new File(manager.getLogFolder(), "ZL_EVENTS_0.log");
        StatisticsUtils.logNavigationClick("home", 3);
        await(() -> live.length() > 0);

        // With a one-byte limit the log already written is over it. The CLOSE_WRITE event then
        // makes the observer move the live file away and start a service, as the next two lines
        // check.
        manager.setMaxBytes(1);
        new LogFileObserver(manager.getLogFolder()).onEvent(FileObserver.CLOSE_WRITE, live.getName());
        await(() -> shadowOf(app).peekNextStartedService() != null);
        assertFalse(live.exists());
        runService(app);
        // The first run ends in postDevice and queues another start; only the second run posts the
        // log file.
        await(() -> PlatformServer.lastCall("/stat/event/postDevice") != null);
        await(() -> shadowOf(app).peekNextStartedService() != null);
        runService(app);

        await(() -> PlatformServer.lastCall("/stat/event/postLogFile") != null);
        PlatformServer.Call call = PlatformServer.lastCall("/stat/event/postLogFile");
        assertTrue(call.fields.get("content").contains("portal_on_navigation_click"));
        assertEquals("1", call.fields.get("logType"));
        await(() -> new File(manager.getLogFolder()).listFiles((dir, name) -> name.endsWith(".archive")).length == 0);
        assertFalse(new File(manager.getLogFolder(), call.fields.get("fileName")).exists());
    }
}
