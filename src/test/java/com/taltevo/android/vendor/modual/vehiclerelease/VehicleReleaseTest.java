/*
 * Checks the vehicle release screen opened through the app's route table. Before each test, setUp
 * calls NewsStandIn.start and registers the generated routes with RouterMapping_application.map.
 * The open helper then routes a link from the application context, checks that the started intent
 * names VehicleReleaseActivity, and builds that activity. One test follows the create flow's
 * requests, and the other shows that a second link reaches the same screen, titled from its
 * displayName.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleReleaseTest {

    @Before
    public void setUp() {
        NewsStandIn.start();
        RouterMapping_application.map();
    }

    private static VehicleReleaseActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // The link is opened from the Application, not from an Activity, so the started intent is
        // read from the application's shadow. The class check fails early if the link maps to some
        // other screen.
        assertTrue(Router.open(app, url));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VehicleReleaseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VehicleReleaseActivity.class, intent).setup().get();
    }

    @Test
    public void createChecksTheAuthorityListsTheReleaseTasksAndApplies() {
        VehicleReleaseActivity activity = open("zl://vehiclerelease/create");
        View form = activity.findViewById(R.id.layout_apply);
        // Waits for both conditions: the form showing and the flow case search being recorded.
        // Only then have both requests checked below gone out, so lastCall cannot return null for
        // them.
        NewsStandIn.await(() -> form.getVisibility() == View.VISIBLE && PlatformServer.lastCall("/flow/searchFlowCases") != null);
        assertEquals("2001", PlatformServer.lastCall("/clearance/checkAuthority").fields.get("ownerId"));
        assertEquals("20900", PlatformServer.lastCall("/flow/searchFlowCases").fields.get("moduleId"));

        ((EditText) activity.findViewById(R.id.et_plate_number)).setText("A12345");
        activity.findViewById(R.id.btn_apply).performClick();
        // Polls because the apply click sends createClearanceLog asynchronously. As on the list
        // screen, ownerId comes from the screen, since neither link carries it.
        NewsStandIn.await(() -> PlatformServer.lastCall("/clearance/createClearanceLog") != null);
        Map<String, String> sent = PlatformServer.lastCall("/clearance/createClearanceLog").fields;
        assertEquals("A12345", sent.get("plateNumber"));
        assertEquals("2001", sent.get("ownerId"));
    }

    @Test
    public void parkServiceRouteOpensTheSameScreenUnderItsName() {
        VehicleReleaseActivity activity = open("zl://park-service/vehicle-release?displayName=Release");
        // The displayName query value becomes the action bar title.
        assertEquals("Release", activity.getSupportActionBar().getTitle().toString());
    }
}
