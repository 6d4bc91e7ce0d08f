/*
 * Covers visitor authorisation through the stub server. The form sends createAuth and opens the
 * result screen, invalid input is refused before any request, the records list opens details, and
 * the remote route opens a door by hardware id. Each test begins with AccessStandIn.start, which
 * clears the recorded server calls, so lastCall only sees calls made in that test. Screens started
 * by other screens are built from the intents Robolectric records.
 */
package com.taltevo.android.plugin.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {

    /**
     * Opens the form for door 601, "Main Gate", as an app authorisation; this is the same door the
     * my-key screen hands over.
     */
    private static AuthorizeActivity openForm() {
        AccessStandIn.start();
        Activity launcher = AccessStandIn.launcher();
        AuthorizeActivity.actionActivity(launcher, AuthorizeActivity.AUTHORIZE_TYPE_APP, 601L, "Main Gate");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(AuthorizeActivity.class, intent).setup().get();
    }

    @Test
    public void aVisitorIsAuthorisedAndTheResultShown() {
        AuthorizeActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000003");
        form.findViewById(R.id.btn_confirm).performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] result = new Intent[1];
        AccessStandIn.await(() -> {
            // Each poll takes the next for-result intent off the queue. An intent for another
            // screen is dropped, and polling continues until the result screen's intent appears or
            // await times out.
            ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && AuthorizeresultActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                result[0] = next.intent;
            }
            return result[0] != null;
        });
        PlatformServer.Call call = PlatformServer.lastCall("/aclink/createAuth");
        assertEquals("13900000003", call.fields.get("phone"));
        // Fields arrive as strings, so the long 601 is compared as "601".
        assertEquals("601", call.fields.get("doorId"));

        AuthorizeresultActivity screen = Robolectric.buildActivity(AuthorizeresultActivity.class, result[0]).setup().get();
        assertEquals("授权成功", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void moreThanTwoDaysOrNoPhoneIsRefused() {
        AuthorizeActivity form = openForm();
        // With no phone entered, the form is refused with the phone prompt toast before any
        // request is sent.
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000003");
        ((TextView) form.findViewById(R.id.showStartTime)).setText("2026-01-01 09:00");
        ((TextView) form.findViewById(R.id.showEndTime)).setText("2026-01-03 09:01");
        // Moves the Robolectric clock on by a second, so the second tap on confirm happens later
        // than the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("授权时间不能大于两天", ShadowToast.getTextOfLatestToast());
        // The refusal happens before sending, so no createAuth call is recorded.
        assertNull(PlatformServer.lastCall("/aclink/createAuth"));
    }

    @Test
    public void recordsListTheAuthorisationsAndOpenTheirDetails() {
        AccessStandIn.start();
        Activity launcher = AccessStandIn.launcher();
        AuthorizerecordActivity.actionActivity(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        AuthorizerecordActivity records = Robolectric.buildActivity(AuthorizerecordActivity.class, intent).setup().get();
        ListView list = (ListView) records.findViewById(R.id.listView);
        AccessStandIn.await(() -> list.getAdapter().getCount() >= 2);
        assertNotNull(PlatformServer.lastCall("/aclink/listAuthHistory"));

        list.performItemClick(null, 0, 0);
        // Details open with startActivityForResult, so the intent is taken from the for-result
        // queue.
        Intent details = shadowOf(records).getNextStartedActivityForResult().intent;
        AuthorizedetailsActivity screen = Robolectric.buildActivity(AuthorizedetailsActivity.class, details).setup().get();
        assertEquals("Main Gate", ((TextView) screen.findViewById(R.id.tv_door_name)).getText().toString());
        assertEquals("Visitor One", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void theRemoteRouteOpensTheDoorByItsHardwareId() {
        AccessStandIn.start();
        Router.open(RuntimeEnvironment.getApplication(), "zl://access-control/remote?hardwareId=AA%3ABB%3A01&displayName=Gate");
        // This route builds no screen, so the test waits for the server call itself.
        AccessStandIn.await(() -> PlatformServer.lastCall("/aclink/remoteOpenByHardwareId") != null);
        // The %3A escapes in the route are decoded before sending: AA%3ABB%3A01 arrives as
        // AA:BB:01.
        assertEquals("AA:BB:01", PlatformServer.lastCall("/aclink/remoteOpenByHardwareId").fields.get("hardwareId"));
    }
}
