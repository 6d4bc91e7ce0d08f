/*
 * Drives the activity module's two background services under Robolectric. Each test captures the
 * service intent that the code under test starts, builds that service from it, and runs
 * onHandleIntent on a worker thread through handle. It then checks the fields PlatformServer
 * recorded for the request and what the UI did next. Check-in is followed to the result screen. A
 * check-in with the server stopped is expected to end in a toast with no screen opened. Cancelling
 * from the detail screen is expected to swap its sign-up buttons.
 */
package com.taltevo.android.modual.activity.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.modual.activity.ActivityStandIn;
import com.taltevo.android.modual.activity.activity.ActivityCheckInResultActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActivityServicesTest {

    /**
     * Runs a service's work off the main thread, as the system does, while the main looper delivers its answers.
     */
    private static void handle(Runnable work) {
        Thread worker = new Thread(work);
        worker.start();
        // Polls until the worker has ended. The assertions after handle read PlatformServer's
        // recorded calls and the started activities, so they must not run before the service's
        // work is done.
        ActivityStandIn.await(() -> !worker.isAlive());
    }

    @Test
    public void checkingInShowsTheResult() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // As the activity/check-in route does.
        CheckInActivityService.startService(app, 4001L, 5101L, 701L);
        // Under Robolectric, startService only records the intent, so the test pulls it from the
        // shadow application and runs the service itself.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CheckInActivityService.class.getName(), intent.getComponent().getClassName());
        CheckInActivityService service = Robolectric.buildService(CheckInActivityService.class, intent).create().get();
        handle(() -> service.onHandleIntent(intent));
        // The check-in sends activity 701, the last of the three ids passed to startService; the
        // other two ids are not checked here.
        assertEquals("701", PlatformServer.lastCall("/activity/checkin").fields.get("activityId"));

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityCheckInResultActivity.class.getName(), result.getComponent().getClassName());
        // setup takes the result activity through create, start and resume, so its views are
        // filled before the subject is read.
        ActivityCheckInResultActivity activity = Robolectric.buildActivity(ActivityCheckInResultActivity.class, result).setup().get();
        assertEquals("周末读书会", ((TextView) activity.findViewById(R.id.tv_subject)).getText().toString());
    }

    @Test
    public void aCheckInThatCannotReachTheServerSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the other two tests, this one stops PlatformServer and does not call
        // ActivityStandIn.start, so the check-in request has no server to reach.
        PlatformServer.stop();
        CheckInActivityService.startService(app, 4001L, 5101L, 701L);
        Intent intent = shadowOf(app).getNextStartedService();
        CheckInActivityService service = Robolectric.buildService(CheckInActivityService.class, intent).create().get();
        handle(() -> service.onHandleIntent(intent));
        // Idling the main looper lets any work the service handed to it run before the toast text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("网络在开小差", ShadowToast.getTextOfLatestToast());
        // A failed check-in must not open the result screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancellingASignUpUpdatesTheDetail() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityDTO signedUp = new ActivityDTO();
        signedUp.setActivityId(701L);
        signedUp.setSubject("周末读书会");
        signedUp.setUserActivityStatus(2);
        // Seeds the cache with activity 701, with user status 2, before the detail screen is built
        // with the same id.
        ActivityCache.updateAll(app, "listed", Collections.singletonList(signedUp));
        Intent open = new Intent(app, ActivityDetailActivity.class).putExtra("activityId", 701L);
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, open).setup().get();

        detail.findViewById(R.id.btn_cancel_sign_up).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CancelSignUpService.class.getName(), intent.getComponent().getClassName());
        CancelSignUpService service = Robolectric.buildService(CancelSignUpService.class, intent).create().get();
        handle(() -> service.onHandleIntent(intent));
        assertEquals("701", PlatformServer.lastCall("/activity/cancelSignup").fields.get("activityId"));
        // The button change comes after the service's work, so the test waits for it instead of
        // checking once.
        ActivityStandIn.await(() -> detail.findViewById(R.id.btn_sign_up).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel_sign_up).getVisibility());
    }
}
