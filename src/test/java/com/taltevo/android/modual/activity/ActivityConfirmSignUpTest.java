/*
 * Tests of the sign-up confirmation screen for the paid activity 702. Before the class, the
 * PlatformServer data directory is copied to a temporary directory, its forum/getTopic.json is
 * replaced by post 5102 embedding the paid activity, and the system property stubs.data is pointed
 * at the copy; after the class the earlier value is restored, or the property cleared if it had
 * none. openPaidSignUp starts ActivityStandIn and opens the screen from the intent actionActivity
 * records. The tests cover the pay path, cancelling after a failed order, and refusing an empty
 * name.
 */
package com.taltevo.android.modual.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.services.CancelSignUpService;
import com.taltevo.android.pay.zuolin.ZlNewPayActivity;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ActivityConfirmSignUpTest {

    /**
     * The value stubs.data had before this class changed it, null if it was unset; theStandInsData
     * restores it.
     */
    private static String sDataDir;

    /**
     * A charge flag of 1 with price 20 is the case the first test expects to show the pay button
     * and a total of ¥20.
     */
    private static ActivityDTO paidActivity() {
        ActivityDTO dto = new ActivityDTO();
        dto.setActivityId(702L);
        dto.setForumId(4001L);
        dto.setPostId(5102L);
        dto.setSubject("园区篮球赛");
        dto.setChargeFlag((byte) 1);
        dto.setConfirmFlag((byte) 0);
        dto.setChargePrice(new BigDecimal("20"));
        return dto;
    }

    /**
     * The sign-up reads its activity again from the activity's post (/forum/getTopic), whose stand-in answer is the
     * forum's poll post: this class uses a copy of the stand-in's data whose post is the paid activity's (5102).
     */
    @BeforeClass
    public static void theActivitysPost() throws IOException {
        Path from = PlatformServer.dataDir();
        Path copy = Files.createTempDirectory("stub-data");
        // Files.walk visits a directory before its entries, so each directory is created before
        // any file is copied into it; try-with-resources closes the stream.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The walk's first entry is the root, which relativizes to an empty path and
                // resolves to the copy itself; createDirectories accepts that already existing
                // directory.
                Path to = copy.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        // embeddedJson holds JSON as a string: the activity is serialized, wrapped under
        // "activity", and that text is serialized again, so the post carries it as a quoted
        // string, not a nested object.
        String post = "{\"id\":5102,\"forumId\":4001,\"subject\":\"园区篮球赛\",\"ownerToken\":\"post-5102\","
                + "\"embeddedAppId\":3,\"embeddedJson\":" + GsonHelper.toJson("{\"activity\":" + GsonHelper.toJson(paidActivity()) + "}") + "}";
        // Files.write replaces the copied getTopic answer, truncating the existing file.
        Files.write(copy.resolve("forum/getTopic.json"), post.getBytes(StandardCharsets.UTF_8));
        // setProperty returns the previous value, which is how the old setting is kept for the
        // restore.
        sDataDir = System.setProperty("stubs.data", copy.toString());
    }

    @AfterClass
    public static void theStandInsData() {
        // System.setProperty throws on a null value, so an unset property is cleared instead of
        // being set back.
        if (sDataDir == null) {
            System.clearProperty("stubs.data");
        } else {
            System.setProperty("stubs.data", sDataDir);
        }
    }

    /**
     * Opens the sign-up of the paid activity 702 as its detail's sign-up button does.
     */
    private static ActivityConfirmSignUpActivity openPaidSignUp() {
        // ActivityStandIn must run first so the server, the user and the scene are in place before
        // the screen reads them.
        ActivityStandIn.start();
        ActivityDTO dto = paidActivity();
        // A plain activity plays the detail screen; its shadow records the intent actionActivity
        // starts.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityConfirmSignUpActivity.actionActivity(detail, GsonHelper.toJson(dto));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityConfirmSignUpActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidSignUpCreatesItsOrderAndGoesToPayment() {
        ActivityConfirmSignUpActivity activity = openPaidSignUp();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_up_tv).getVisibility());
        assertEquals("¥20", ((TextView) activity.findViewById(R.id.total_price_tv)).getText().toString());
        // The company name comes from the scene that ActivityStandIn.start stores.
        assertEquals("Stub Company", ((TextView) activity.findViewById(R.id.company_tv)).getText().toString());

        activity.findViewById(R.id.pay_tv).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Once the order request has arrived, the form fields of the sign-up request are checked;
        // organizationId 3001 matches the id in the scene's entity content.
        ActivityStandIn.await(() -> PlatformServer.lastCall("/activity/createSignupOrderV2") != null);
        PlatformServer.Call signUp = PlatformServer.lastCall("/activity/signup");
        assertEquals("702", signUp.fields.get("activityId"));
        assertEquals("Stub User", signUp.fields.get("realName"));
        assertEquals("Stub Company", signUp.fields.get("organizationName"));
        assertEquals("3001", signUp.fields.get("organizationId"));
        assertEquals("702", PlatformServer.lastCall("/activity/createSignupOrderV2").fields.get("activityId"));
        // peekNextStartedActivity leaves the intent queued, so the loop can look again on each
        // pass until the payment screen has been started.
        ActivityStandIn.await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && ZlNewPayActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aFailedOrderCancelsTheSignUp() {
        ActivityConfirmSignUpActivity activity = openPaidSignUp();
        // A request with id 1012 is passed straight to onRestError with status 500; the test
        // treats 1012 as the id of the screen's order request.
        RestRequestBase order = new RestRequestBase(activity);
        order.setId(1012);
        activity.onRestError(order, 500, "no order");
        Intent cancel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CancelSignUpService.class.getName(), cancel.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check instead of matching.
        assertEquals(702L, cancel.getLongExtra("key_activity_id", 0));
    }

    @Test
    public void aSignUpWithoutNameIsRefused() {
        ActivityConfirmSignUpActivity activity = openPaidSignUp();
        ((TextView) activity.findViewById(R.id.name_edit_text)).setText("");
        activity.findViewById(R.id.pay_tv).performClick();
        // A condition that holds at once runs the main looper a single time, so the work posted by
        // the click has run before the test checks that no sign-up request was sent.
        ActivityStandIn.await(() -> true);
        assertEquals(null, PlatformServer.lastCall("/activity/signup"));
    }
}
