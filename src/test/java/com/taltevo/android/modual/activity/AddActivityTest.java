/*
 * Tests of the screen that publishes a new activity as a forum post. open starts ActivityStandIn
 * and opens AddActivityActivity from the intent its actionActivity records. One test fills the
 * form, waits for the screen to finish and reads the activity back from the newTopic request; the
 * other leaves out the subject and checks that nothing is sent.
 */
package com.taltevo.android.modual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    private static AddActivityActivity open() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // As the info flow's "new activity" button does.
        AddActivityActivity.actionActivity(app, (byte) 1, false, 0L, 4001L, "park");
        return Robolectric.buildActivity(AddActivityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void publishesTheActivityAsAPostOfTheForum() {
        AddActivityActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_subject)).setText("晨跑");
        ((EditText) activity.findViewById(R.id.et_start_time)).setText("2024-06-01 07:00");
        ((EditText) activity.findViewById(R.id.et_location)).setText("Stub Park 东门");
        activity.findViewById(R.id.btn_publish).performClick();
        // The screen finishing marks the end of publishing, after which the newTopic request is
        // read.
        ActivityStandIn.await(activity::isFinishing);
        PlatformServer.Call call = PlatformServer.lastCall("/forum/newTopic");
        assertEquals("4001", call.fields.get("forumId"));
        assertEquals("3", call.fields.get("embeddedAppId"));
        // The embedded JSON is decoded straight into an ActivityDTO to check subject and location.
        ActivityDTO embedded = GsonHelper.fromJson(call.fields.get("embeddedJson"), ActivityDTO.class);
        assertEquals("晨跑", embedded.getSubject());
        assertEquals("Stub Park 东门", embedded.getLocation());
    }

    @Test
    public void anActivityWithoutSubjectIsRefused() {
        AddActivityActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_start_time)).setText("2024-06-01 07:00");
        // The checks follow the click without waiting, so the refusal has to happen during the
        // click itself.
        activity.findViewById(R.id.btn_publish).performClick();
        assertFalse(activity.isFinishing());
        assertNull(PlatformServer.lastCall("/forum/newTopic"));
    }
}
