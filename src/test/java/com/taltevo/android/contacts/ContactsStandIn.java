package com.taltevo.android.contacts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of contacts, family and groups: the server stand-in with the stub user 10001 signed in, his scenes
 * (the stub company 3001 or the park 2001), the screen a route opens, and what a screen shows.
 */
public final class ContactsStandIn {
    private ContactsStandIn() {
    }

    /**
     * Starts the stand-in (once), forgets its calls and signs the stub user in.
     */
    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
        forgetOldScreens();
        Application app = RuntimeEnvironment.getApplication();
        LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        LocalPreferences.saveLong(app, LocalPreferences.PREF_KEY_LAST_LOGON_UID, 10001L);
        LocalPreferences.saveToken(app, "stub-token-10001");
    }

    /**
     * The app's context listeners and the cache's change observers are static, and outlive a test's app: the
     * screens of the tests before would reload for this test's scene, and this test's screens would hear no change.
     */
    private static void forgetOldScreens() {
        try {
            ((java.util.List<?>) field(com.taltevo.android.app.TaltevoApp.class, "sContextListeners")).clear();
            ((java.util.Map<?, ?>) field(com.taltevo.android.cache.observer.ChangeNotifier.class, "sNotifierMap")).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * The stub user's scene in the stub company 3001, where he is an active member.
     */
    public static void enterpriseScene() {
        scene("pm_admin", "scene-3001", "organization", "{\"id\":3001,\"name\":\"Stub Company\",\"memberStatus\":1}");
    }

    /**
     * The stub user's scene in the park 2001.
     */
    public static void parkScene() {
        scene("default", "scene-2001", "community", "{\"id\":2001,\"name\":\"Stub Park\",\"memberStatus\":1}");
    }

    private static void scene(String type, String token, String entityType, String content) {
        SceneDTO scene = new SceneDTO();
        scene.setSceneType(type);
        scene.setSceneToken(token);
        scene.setEntityType(entityType);
        scene.setEntityContent(content);
        SceneHelper.update(scene);
    }

    /**
     * The screen the app starts for this route, up and running.
     */
    public static Activity route(String url) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.open(app, url)) {
            throw new AssertionError("no route " + url);
        }
        return launch(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Runs the screen an intent names (a FragmentLaunch page or an activity).
     */
    public static Activity launch(Intent intent) {
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean isPage(Intent intent, Class<?> fragment) {
        return intent != null && fragment.getName().equals(intent.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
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

    /**
     * Lets a second passing: the screens' click listeners drop a click that follows the last one too quickly.
     */
    public static void later() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The shown TextView under root whose text is this; null when none is.
     */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
