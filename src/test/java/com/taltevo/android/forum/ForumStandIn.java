package com.taltevo.android.forum;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of posts, comments and the info flow: the server stand-in, the stub user 10001 signed in, the screen a
 * route opens, and what a screen shows.
 */
public final class ForumStandIn {
    private ForumStandIn() {
    }

    /**
     * Starts the stand-in (once), forgets its calls and signs the stub user in.
     */
    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        LocalPreferences.saveLong(app, LocalPreferences.PREF_KEY_LAST_LOGON_UID, 10001L);
        LocalPreferences.saveToken(app, "stub-token-10001");
        UserInfo user = new UserInfo();
        user.setId(10001L);
        user.setNickName("Stub User");
        user.setPhones(Collections.singletonList("13800000000"));
        UserCacheSupport.update(app, user);
    }

    /**
     * The screen the app starts for this route (as a link or a launchpad item opens it).
     */
    public static Intent route(String url) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.open(app, url)) {
            mapForumRoutes();
        }
        if (!Router.open(app, url)) {
            throw new AssertionError("no route " + url);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("route " + url + " started nothing");
        }
        return intent;
    }

    /**
     * The forum routes as RouterMapping_application maps them, for a build in which that mapping (it names the
     * screens of every module) does not compile yet; post/list-by-category calls what its RouterByAction handler
     * calls.
     */
    private static void mapForumRoutes() {
        ExtraTypes detail = new ExtraTypes();
        detail.setLongExtra("forumId,topicId".split(","));
        Router.map("post/d", PostDetailActivity.class, null, detail);
        ExtraTypes editor = new ExtraTypes();
        editor.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
        editor.setByteExtra("visibleRegionType".split(","));
        Router.map("post/new", PostEditorActivity.class, null, editor);
        ExtraTypes category = new ExtraTypes();
        category.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories".split(","));
        Router.map("post/list-by-category", null, (context, bundle) -> PostShotsInCategoryFragment.actionActivity(context,
                bundle.getString("displayName"), bundle.getString("entityTag"), bundle.getLong("forumId"),
                VisibleRegionType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), bundle.getLong("contentCategory"),
                bundle.getLong("actionCategory"), bundle.getString("displayName")), category);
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
