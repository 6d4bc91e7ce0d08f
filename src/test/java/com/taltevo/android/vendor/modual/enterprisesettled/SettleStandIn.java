package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the park map, enterprise and settling tests: the server stand-in, the stub user 10001 signed in in the stub
 * company's scene (company 3001 in the park 2001), the screen a route opens, and the lists a screen shows.
 */
public final class SettleStandIn {
    private SettleStandIn() {
    }

    public static void start() {
        System.clearProperty("stubs.data");
        StubServers.start();
        PlatformServer.clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        LocalPreferences.saveLong(app, LocalPreferences.PREF_KEY_LAST_LOGON_UID, 10001L);
        LocalPreferences.saveToken(app, "stub-token-10001");
        UserInfo userInfo = new UserInfo();
        userInfo.setId(10001L);
        userInfo.setNickName("Stub User");
        UserCacheSupport.update(app, userInfo);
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
     * The screen the app starts for zl://path; when RouterMapping_application (it names every module's screens) is
     * not in the build, the route is mapped to the same screen first.
     */
    public static Intent route(String path, Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.open(app, "zl://" + path)) {
            Router.map(path, screen, null, new ExtraTypes());
            Router.open(app, "zl://" + path);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("route " + path + " started nothing");
        }
        return intent;
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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

    /** The first shown ListView under root that holds rows, or null. */
    public static ListView list(View root) {
        return list(root, Object.class);
    }

    /** The first ListView under root that holds rows of an adapter of this type, or null. */
    public static ListView list(View root, Class<?> adapterType) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof ListView && ((ListView) root).getAdapter() != null
                && ((ListView) root).getAdapter().getCount() > ((ListView) root).getFooterViewsCount()) {
            ListAdapter adapter = ((ListView) root).getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapterType.isInstance(adapter)) {
                return (ListView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row at position of a list. */
    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
