/*
 * Checks that links the app is launched with open the right screens. appStartedWith asks the
 * package manager which activity takes the link, asserts that it is MainActivity, and builds that
 * activity so its own start handles the link. launchedWith builds a plain Activity instead, so the
 * link reaches SchemeController.handleIntent only when the test calls it. Each case then reads the
 * next started Intent from the activity's shadow and checks its component, its extras and whether
 * the launching screen is finishing.
 */
package com.taltevo.android.app.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Links the app is started with (the manifest sends zl and zl-1 links to MainActivity, whose prepare hands them to
 * SchemeController): each opens its screen and ends the launching one; others are left to the usual start.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeControllerTest {

    /**
     * Nothing in a plain Activity looks at its intent, so the test can call handleIntent itself
     * and see the activity left as it was.
     */
    private static Activity launchedWith(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(Activity.class, intent).setup().get();
    }

    /** The app started by the system with the link: the manifest sends it to MainActivity, whose prepare() hands it on. */
    private static Activity appStartedWith(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails here, before any activity is built, if the manifest stops sending this scheme to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // setup() runs create, start and resume, so whatever MainActivity does with the link has
        // already happened when get() returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void linksOpenTheirScreens() {
        // Registers the generated route mappings that the links below are matched against.
        RouterMapping_application.map();

        Activity activity = appStartedWith("zl-1://activity/d?activityId=3");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The query value "3" arrives as a long extra; with the default 0, a missing extra would
        // fail this check.
        assertEquals(3L, detail.getLongExtra("activityId", 0));
        assertTrue(activity.isFinishing());

        activity = appStartedWith("zl://browser?url=http%3A%2F%2F127.0.0.1%2Fpage");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", browser.getStringExtra(WebViewFragment.KEY_TARGET_URL));

        // An http link is not one of the app's schemes: handleIntent returns false and the
        // activity keeps running.
        activity = launchedWith("http://127.0.0.1:8060/page");
        assertFalse(SchemeController.handleIntent(activity, activity.getIntent()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messageLinkOpensItsConversation() {
        Activity activity = appStartedWith("zl-1://message/open-session?dstChannel=group&dstChannelId=20001");
        Intent conversation = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());
        // dstChannel=group with dstChannelId=20001 is expected to become the session identifier
        // "G:20001" inside the JSON config passed under KEY_CONFIG.
        assertEquals("G:20001", ConversationConfig.fromJson(conversation.getStringExtra(ConversationActivity.KEY_CONFIG))
                .messageSession.getSessionIdentifier());
        assertTrue(activity.isFinishing());
    }
}
