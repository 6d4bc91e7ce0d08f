package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.app.Application;

import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * For the door-access tests: the server stand-in with the stub user 10001 signed in (his keys are in
 * stubs/server/data/aclink), the capabilities the access-control/main route caches, a plain activity to start screens
 * from, and waiting for the main looper.
 */
public final class AccessStandIn {
    private AccessStandIn() {
    }

    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        LocalPreferences.saveLong(app, LocalPreferences.PREF_KEY_LAST_LOGON_UID, 10001L);
        LocalPreferences.saveToken(app, "stub-token-10001");
    }

    /**
     * Caches the capabilities as the route does (GsonHelper JSON of AccessCapability).
     */
    public static void capability(int smart, int qr, int showMyKey) {
        AccessCapability capability = new AccessCapability();
        capability.setIsSupportSmart(smart);
        capability.setIsSupportQR(qr);
        capability.setIsShowMyKey(showMyKey);
        CacheDoorKey.cacheAccessCapapility(RuntimeEnvironment.getApplication(), GsonHelper.toJson(capability));
    }

    /**
     * An activity that opens the screens (their start methods need one).
     */
    public static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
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
                throw new AssertionError("not in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
