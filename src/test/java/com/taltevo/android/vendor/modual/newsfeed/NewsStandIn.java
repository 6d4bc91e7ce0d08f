package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.activity.ActivityStandIn;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of news and the park-service screens: the server stand-in, the stub user 10001 signed in in the stub
 * company's scene (company 3001 in the park 2001), the screen a route opens, and what a screen shows.
 */
public final class NewsStandIn {
    private NewsStandIn() {
    }

    /**
     * Starts the stand-in (once), forgets its calls, signs the stub user in and puts him in the company's scene.
     */
    public static void start() {
        StubServers.start();
        PlatformServer.clearCalls();
        ActivityStandIn.forgetObservers();
        Application app = RuntimeEnvironment.getApplication();
        LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        LocalPreferences.saveLong(app, LocalPreferences.PREF_KEY_LAST_LOGON_UID, 10001L);
        LocalPreferences.saveToken(app, "stub-token-10001");
        UserInfo userInfo = new UserInfo();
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
     * The screen the app starts for this route (as a link or a launchpad item opens it).
     */
    public static Intent route(String url) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.open(app, url)) {
            mapRoutes();
            if (!Router.open(app, url)) {
                throw new AssertionError("no route " + url);
            }
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("route " + url + " started nothing");
        }
        return intent;
    }

    /**
     * Makes sure these routes open (for screens that open them themselves).
     */
    public static void ensureRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        if (Router.open(app, "zl://park-service/hot-line")) {
            shadowOf(app).getNextStartedActivity();
        } else {
            mapRoutes();
        }
    }

    /**
     * These routes as RouterMapping_application maps them, for a build in which that mapping (it names the screens
     * of every module) does not compile yet.
     */
    private static void mapRoutes() {
        ExtraTypes category = new ExtraTypes();
        category.setLongExtra("categoryId".split(","));
        Router.map("park-service/news-feed", NewsListActivity.class, null, category);
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, category);
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, category);
        Router.map("community-news/d", NewsInDetailActivity.class, null, new ExtraTypes());
        Router.map("park-service/hot-line", HotlinesActivity.class, null, new ExtraTypes());
        Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, new ExtraTypes());
        Router.map("share/default", null, ShareActivity::action, new ExtraTypes());
        Router.map("bulletin/own-by-org", null, BulletinManageFragment::actionActivity, new ExtraTypes());
        ExtraTypes report = new ExtraTypes();
        report.setLongExtra("target_id".split(","));
        report.setByteExtra("feedback_type,target_type".split(","));
        Router.map("report/detail", ReportActivity.class, null, report);
        ExtraTypes attachment = new ExtraTypes();
        attachment.setLongExtra("ownerId,businessType".split(","));
        Router.map("attachment/detail", null, AttachmentListActivity::actionActivity, attachment);
        ExtraTypes maker = new ExtraTypes();
        maker.setLongExtra("forumId,categoryId,parentId".split(","));
        maker.setByteExtra("type".split(","));
        Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, maker);
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 s.
     */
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
