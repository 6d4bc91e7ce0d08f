/*
 * Tests the share sheet, both as opened by the share route and as built directly, checking what
 * each channel does and what result it broadcasts. Results go out as local broadcasts on
 * EH_LOCAL_ACTION_WX_SHARE. Each test registers a receiver that collects them into mResults, and
 * the tests assert on the count and the extras. Buttons are found by their visible text in the
 * latest dialog's decor view.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.taltevo.android.vendor.modual.newsfeed.NewsStandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * A new list is made for each test instance, so the counts start at zero in each test.
     */
    private final List<Intent> mResults = new ArrayList<>();

    @BeforeClass
    public static void standIn() {
        // The stub servers are started once for the class, before any test runs.
        com.taltevo.stubs.StubServers.start();
    }

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mResults.add(intent);
            }
        }, new IntentFilter(EHAction.EH_LOCAL_ACTION_WX_SHARE));
    }

    private static ShareActivity openShareRoute() {
        NewsStandIn.start();
        return Robolectric.buildActivity(ShareActivity.class,
                NewsStandIn.route("zl://share/default?title=Fair&desc=Spring&link=http%3A%2F%2F127.0.0.1%2Ffiles%2Ffair.html"))
                .setup().get();
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theShareRouteCopiesTheLinkAndTellsTheResult() {
        ShareActivity activity = openShareRoute();
        // The route opens the sheet itself during setup.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        findText(sheet(), "复制链接").performClick();
        // Local broadcasts are delivered through the main looper, so it is idled before the
        // results are checked.
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/files/fair.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, mResults.size());
        // The default of 1 makes a missing status fail; the copy channel must report 0.
        assertEquals(0, mResults.get(0).getIntExtra("share_status_key", 1));
        assertEquals(ShareDialog.CHANNEL_COPY_LINK, mResults.get(0).getStringExtra("key_channel"));
        // After reporting its result, the route's activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherAppGetsTheTitleDescriptionAndLink() {
        openShareRoute();
        findText(sheet(), "分享到其他应用").performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The chooser is started on the application context, so it is read from the application's
        // shadow.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, the description and the link, joined by newlines.
        assertEquals("Fair\nSpring\nhttp://127.0.0.1/files/fair.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cancellingTellsCancelled() {
        // The dialog is built directly with id 42, which must come back in the cancel broadcast.
        ShareDialog dialog = new ShareDialog(Robolectric.setupActivity(android.app.Activity.class), 42, "", "T", "D", "L", null, true);
        dialog.show();
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(1, mResults.size());
        assertEquals(42, mResults.get(0).getIntExtra("share_id_key", 0));
        // Defaults of 0 make a missing extra fail. Cancelling reports status -3 together with the
        // dialog's id.
        assertEquals(-3, mResults.get(0).getIntExtra("share_status_key", 0));
    }

    @Test
    public void aNamedChannelIsTheOnlyOneOffered() {
        // Passing CHANNEL_SYSTEM as the channel argument restricts the sheet to that single
        // channel.
        ShareDialog dialog = new ShareDialog(Robolectric.setupActivity(android.app.Activity.class), 42, ShareDialog.CHANNEL_SYSTEM,
                "T", "D", "L", null, true, false);
        dialog.show();
        // findText returns null when no view shows the text, which proves the copy-link button is
        // absent.
        assertNull(findText(dialog.getWindow().getDecorView(), "复制链接"));
        assertNotNull(findText(dialog.getWindow().getDecorView(), "分享到其他应用"));
    }
}
