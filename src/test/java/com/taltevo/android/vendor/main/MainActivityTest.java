/*
 * Exercises the main screen with Robolectric against stub servers, reading progress two ways: from
 * visible text through shows, and from requests the stub platform server recorded. Most tests call
 * signIn, which leaves a signed-in session and the intent that follows sign-in, then build
 * MainActivity from that intent. PlatformServer.clearCalls marks where a test starts looking, so
 * each lastCall check sees only requests made after that point. guideOf and shows are read-only
 * helpers over the live view tree.
 */
package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.group.fragment.PublicGroupListActivity;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.vendor.modual.guide.GuideView;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.stubs.PlatformServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The start: a guest's main screen; sign-in, then the main screen with the signed-in user's scene and its launchpad, the
 * drawer and its scene switcher; session restore.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Signs in through the real logon screen and returns the intent it started next, so the main
     * screen is built as a user would reach it. It starts the stubs itself, and clears recorded
     * calls so later checks see only calls made after sign-in.
     */
    private static Intent signIn() {
        StandIn.start();
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        ((EditText) logon.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) logon.findViewById(R.id.et_password)).setText("secret1");
        logon.findViewById(R.id.btn_logon).performClick();
        StandIn.await(logon::isFinishing);
        PlatformServer.clearCalls();
        return shadowOf(logon).getNextStartedActivity();
    }

    @Test
    public void theMainScreenShowsTheLaunchpadOfTheUsersSceneAfterSignIn() {
        Intent next = signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The scene's content is ready once this text is visible; requests are checked only after
        // that.
        StandIn.await(() -> shows(main.getWindow().getDecorView(), "Park spring fair"));
        // the cached news may show before they are asked for again
        StandIn.await(() -> PlatformServer.lastCall("/ui/news/listNewsByScene") != null);

        assertTrue(PlatformServer.lastCall("/ui/user/listUserRelatedScenes") != null);
        // The signed-in user's scene, scene-2001, is the one whose news is asked for.
        assertEquals("scene-2001", PlatformServer.lastCall("/ui/news/listNewsByScene").fields.get("sceneToken"));

        // the main screen's toolbar fades alone: the next screen's action bar keeps the theme's colour
        PublicGroupListActivity other = Robolectric.buildActivity(PublicGroupListActivity.class).setup().get();
        View bar = other.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // The container's private mBackground field is read by reflection; 255 means fully opaque.
        assertEquals(255, ReflectionHelpers.<Drawable>getField(bar, "mBackground").getAlpha());
    }

    @Test
    public void aGuestGetsTheLaunchpadOfTheTouristScenes() {
        StandIn.start();
        // A launcher intent with no prior sign-in, so the screen starts as a guest.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        StandIn.await(() -> shows(controller.get().getWindow().getDecorView(), "Park spring fair"));

        assertTrue(PlatformServer.lastCall("/ui/user/listTouristRelatedScenes") != null);
        // A guest's start does not ask for the user's scenes.
        assertNull(PlatformServer.lastCall("/ui/user/listUserRelatedScenes"));
        controller.pause().stop().destroy(); // off the event bus, which outlives the test
    }

    @Test
    public void theDrawerLoadsTheTreasureAndItsSceneListSwitchesTheScene() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        StandIn.await(() -> shows(main.getWindow().getDecorView(), "Park spring fair"));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false); // the first start's guide opened it
        PlatformServer.clearCalls();
        // the toolbar's button opens the drawer
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // Clicks every image button in the toolbar; the navigation button that opens the drawer is
        // among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // it slides in, as drawing moves it
        drawer.computeScroll();
        // Opening the drawer loads the treasure, so both are awaited together.
        StandIn.await(() -> drawer.isDrawerOpen(GravityCompat.START) && PlatformServer.lastCall("/user/listTreasure") != null);

        ListView scenes = (ListView) main.findViewById(R.id.listview_scenes);
        StandIn.await(() -> scenes.getAdapter().getCount() > 2); // the two scenes and the footer
        PlatformServer.clearCalls();
        // Clicking the second row switches the current scene to scene-3001.
        scenes.performItemClick(scenes.getAdapter().getView(1, null, scenes), 1, 1);
        assertEquals("scene-3001", SceneHelper.getToken());

        // the launchpad follows: its layout and items load anew for the new scene, and show
        StandIn.await(() -> PlatformServer.lastCall("/ui/launchpad/getAllCategryItemsByScene") != null);
        // The layout request has no wait of its own, so it must already be recorded by the time
        // the items request is.
        assertEquals("scene-3001", PlatformServer.lastCall("/launchpad/getLastLaunchPadLayoutByVersionCode").fields.get("sceneToken"));
        assertEquals("scene-3001", PlatformServer.lastCall("/ui/launchpad/getAllCategryItemsByScene").fields.get("sceneToken"));
        // The new scene's launchpad item text shows once loaded.
        StandIn.await(() -> shows(main.getWindow().getDecorView(), "附近活动"));
    }

    @Test
    public void anInvalidSessionIsRestoredWithTheStoredToken() {
        signIn();
        // Given window focus before the event is posted, as a screen in front would have.
        PublicGroupListActivity screen = Robolectric.buildActivity(PublicGroupListActivity.class).setup()
                .windowFocusChanged(true).get();
        // Marks the session invalid through the default event bus.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.INVALID.code));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the screen takes the latest state after 200 ms
        StandIn.await(() -> PlatformServer.lastCall("/user/logonByToken") != null);

        // The request carries the token stored at sign-in, and the user still counts as signed in
        // afterwards.
        assertEquals(LocalPreferences.getToken(screen), PlatformServer.lastCall("/user/logonByToken").fields.get("loginToken"));
        assertTrue(LocalPreferences.isLoggedIn(screen));
    }

    /** The namespace's mask flag is 0: the first signed-in start shows the guide over the scene title, the next none. */
    @Test
    public void theFirstSignedInStartShowsTheSceneGuideOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        // The guide is added to the decor view after the screen starts, so its arrival is awaited.
        StandIn.await(() -> guideOf(main) != null);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertTrue(shows(guideOf(main), GuideConst.guideHeadTitle));
        // Finished so that the second start below builds a fresh screen.
        main.finish();

        // Launched the way the launcher would, rather than from the sign-in intent.
        MainActivity next = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        StandIn.await(() -> shows(next.getWindow().getDecorView(), "Park spring fair"));
        assertNull(guideOf(next));
    }

    /**
     * Looks only at the decor view's direct children and returns the first GuideView, or null when
     * none was added.
     */
    private static GuideView guideOf(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given string. A view that is
     * not shown stops the search for its whole subtree, since its children cannot be shown either.
     * contentEquals compares characters, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
