package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the reservation and punch tests: the server stand-in, the stub user 10001 signed in in the park 2001's scene,
 * and the screens the app opens.
 */
public final class RentalStandIn {
    private RentalStandIn() {
    }

    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        LocalPreferences.saveLong(app, LocalPreferences.PREF_KEY_LAST_LOGON_UID, 10001L);
        LocalPreferences.saveToken(app, "stub-token-10001");
        SceneDTO scene = new SceneDTO();
        scene.setSceneToken("scene-2001");
        scene.setSceneType("default");
        scene.setEntityType("community");
        scene.setEntityContent("{\"id\":2001,\"name\":\"Stub Park\",\"communityId\":2001}");
        scene.setName("Stub Park");
        scene.setCommunityId(2001L);
        SceneHelper.update(scene);
    }

    /** The screen the app starts for this route, opened. */
    public static <T extends Activity> T route(String url, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.open(app, url)) {
            throw new AssertionError("no route " + url);
        }
        return open(shadowOf(app).getNextStartedActivity(), screen);
    }

    /** The screen the activity started last, opened. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(shadowOf(from).getNextStartedActivity(), screen);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The fields of the last call to the path (without /api), once it has come. */
    public static Map<String, String> call(String path) {
        await(() -> PlatformServer.lastCall(path) != null);
        return PlatformServer.lastCall(path).fields;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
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
