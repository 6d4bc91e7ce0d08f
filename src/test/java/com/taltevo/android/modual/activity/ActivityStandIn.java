package com.taltevo.android.modual.activity;

import android.content.Context;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For the tests of the launchpad, the app store and activities: starts the server stand-in, puts the stub user in
 * the stub company's scene (as the start-up sync does), and waits, running the main looper, for the app's answers.
 */
public final class ActivityStandIn {
    private ActivityStandIn() {
    }

    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
        Context context = RuntimeEnvironment.getApplication();
        forgetObservers();
        // The cache outlives a test (its database helper is a singleton): no activity of an earlier test is kept.
        context.getContentResolver().delete(CacheProvider.CacheUri.ACTIVITY, null, null);
        UserInfo userInfo = new UserInfo();
        userInfo.setNickName("Stub User");
        UserCacheSupport.update(context, userInfo);
        SceneDTO scene = new SceneDTO();
        scene.setSceneToken("scene-3001");
        scene.setSceneType("default");
        scene.setEntityType("enterprise");
        scene.setEntityContent("{\"id\":3001,\"name\":\"Stub Company\",\"communityId\":2001}");
        scene.setName("Stub Company");
        scene.setCommunityId(2001L);
        SceneHelper.update(scene);
    }

    /**
     * ChangeNotifier keeps one resolver observer per uri in a static map, but each test has a new resolver: the
     * observers of earlier tests are forgotten, so that the screens of this one register theirs.
     */
    public static void forgetObservers() {
        try {
            Field map = ChangeNotifier.class.getDeclaredField("sNotifierMap");
            map.setAccessible(true);
            ((Map<?, ?>) map.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
