package com.taltevo.android.modual.region;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.address4service.ServiceAddressClaimActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegionActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void theServiceAddressChoosesItsCityHere() {
        NewsStandIn.start();
        ServiceAddressClaimActivity claim = Robolectric.buildActivity(ServiceAddressClaimActivity.class).setup().get();
        claim.findViewById(R.id.layout_city).performClick();
        // getNextStartedActivityForResult keeps the request intent. receiveResult needs that same
        // intent below to match the claim screen's pending request.
        Intent request = shadowOf(claim).getNextStartedActivityForResult().intent;
        assertEquals(RegionActivity.class.getName(), request.getComponent().getClassName());

        ActivityController<RegionActivity> controller = Robolectric.buildActivity(RegionActivity.class, request).setup();
        RegionActivity region = controller.get();
        ListView list = (ListView) region.findViewById(R.id.list_regions);
        NewsStandIn.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", PlatformServer.lastCall("/region/listActiveRegion").fields.get("scope"));
        // Clicking row 0 sets RESULT_OK with region_id 10 in the result intent, already set when
        // the next lines read it.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
        Intent result = shadowOf(region).getResultIntent();
        assertEquals(10L, result.getLongExtra("region_id", 0L));

        // Nothing runs the looper between this call and the check, so the claim screen must update
        // tv_city to "Stub City" within receiveResult itself.
        shadowOf(claim).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("Stub City", ((TextView) claim.findViewById(R.id.tv_city)).getText().toString());
    }
}
