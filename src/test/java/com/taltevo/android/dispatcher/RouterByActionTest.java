package com.taltevo.android.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.ads.VideoAdsActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The action routes of RouterByAction and the default ads routes, opened from a screen as the app's links are.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterByActionTest {
    /**
     * A fresh screen for each test, so getNextStartedActivity sees only intents from that test's
     * links.
     */
    private Activity screen;

    @Before
    public void startScreen() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent opened(String link) {
        // The link doubles as the failure message. open must report every link here as handled,
        // even those that start nothing.
        assertTrue(link, Router.open(screen, link));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void routesOpenTheirScreens() {
        Intent user = opened("zl://user/d?userId=7");
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(7L, user.getLongExtra("key_uid", 0));
        // Without userId the user route still counts as handled but starts no screen.
        assertNull(opened("zl://user/d"));

        Intent poster = opened("zl://internal/ads/poster/default?timeout=2&supportSkip=true&action=0");
        assertEquals(PosterAdsActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(2, poster.getIntExtra("timeout", 0));
        assertTrue(poster.getBooleanExtra("supportSkip", false));
        // The default 9 differs from the 0 sent, so a missing action extra would fail this check.
        assertEquals((byte) 0, poster.getByteExtra("action", (byte) 9));

        Intent video = opened("zl://internal/ads/video/default?timeout=5&supportSkip=false");
        assertEquals(VideoAdsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(5, video.getIntExtra("timeout", 0));
        assertFalse(video.getBooleanExtra("supportSkip", true));
    }

    @Test
    public void routesOpenSystemScreens() {
        Intent dial = opened("zl://action/dial?number=10086");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // androidUrl is percent-encoded in the link and arrives decoded as the view data; only
        // that URL is opened.
        Intent download = opened("zl://action/download?androidUrl=http%3A%2F%2F127.0.0.1%2Fapp.apk&iosUrl=x");
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());

        // The app's own package is installed, so its launch intent names the main screen.
        Intent installed = opened("zl://action/launch-intent?pkg=" + screen.getPackageName());
        assertEquals(MainActivity.class.getName(), installed.getComponent().getClassName());
        // An unknown package falls back to viewing its decoded download link.
        Intent missing = opened("zl://action/launch-intent?pkg=none.such.app&download=http%3A%2F%2F127.0.0.1%2Fa");
        assertEquals(Intent.ACTION_VIEW, missing.getAction());
        assertEquals("http://127.0.0.1/a", missing.getDataString());
    }

    @Test
    public void unsupportedActionTellsTheUserAndNoneDoesNothing() {
        assertNull(opened("zl://action/none"));
        // none leaves no toast, while un-support below shows the unsupported message.
        assertEquals(0, ShadowToast.shownToastCount());

        assertNull(opened("zl://action/un-support"));
        assertEquals(screen.getString(R.string.unsupprt), ShadowToast.getTextOfLatestToast());
    }
}
