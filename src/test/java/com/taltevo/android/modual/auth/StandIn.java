package com.taltevo.android.modual.auth;

import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * For the tests of certification, addresses, communities and scenes: starts the server stand-in and waits, running
 * the main looper, until the app has had its answer.
 */
public final class StandIn {
    private StandIn() {
    }

    /**
     * Starts the stand-in (once) and forgets the calls made so far.
     */
    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
