/*
 * Follows one path through three screens: the park's enterprise list opened by route, the first
 * enterprise's detail, and the map shown after tapping its address. SettleStandIn.start signs in
 * user 10001 in company 3001 of park 2001 first. Each later screen is built from the intent the
 * previous one started, read off the application's shadow.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.taltevo.android.R;
import com.taltevo.android.sdk.map.MyMapView;
import com.taltevo.android.vendor.modual.enterprisesettled.SettleStandIn;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowLocationActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityEnterprisesTest {

    @Test
    public void theParkEnterprisesListOpensAnEnterprisesDetail() {
        SettleStandIn.start();
        Intent intent = SettleStandIn.route("park-service/enterprises", CommunityEnterprisesActivity.class);
        // SettleStandIn.route maps the path to this screen only if no mapping exists, so this
        // confirms the route reached the enterprise list.
        assertEquals(CommunityEnterprisesActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CommunityEnterprisesActivity.class, intent).setup().get();
        // SettleStandIn.list returns null until a visible ListView holds more rows than footers,
        // so this waits for the first page.
        SettleStandIn.await(() -> SettleStandIn.list(activity.getWindow().getDecorView()) != null);
        // The listing request uses park 2001, taken from the scene that SettleStandIn.start set.
        assertEquals("2001", PlatformServer.lastCall("/techpark/entry/listEnterpriseDetails").fields.get("communityId"));

        // clickRow builds row 0's view from the adapter and passes it to performItemClick, so the
        // click handler gets a real row view.
        SettleStandIn.clickRow(SettleStandIn.list(activity.getWindow().getDecorView()), 0);
        Application app = RuntimeEnvironment.getApplication();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterpriseDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(EnterpriseDetailsActivity.class, detail).setup().get();
        assertEquals("Building A 101", ((TextView) details.findViewById(R.id.showBuildingAddress)).getText().toString());
        assertEquals("021-60000101", ((TextView) details.findViewById(R.id.showPhoneNum)).getText().toString());

        // Tapping the building address opens the map screen.
        details.findViewById(R.id.showBuildingAddress).performClick();
        Intent location = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowLocationActivity.class.getName(), location.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(ShowLocationActivity.class, location).setup().get();
        MapStatus status = ((MyMapView) map.findViewById(R.id.map_view)).getMapView().getMap().getMapStatus();
        // The map centre must match the enterprise's coordinates to within 1e-9 degrees, and the
        // zoom must be exactly 15.
        assertEquals(31.2020, status.target.latitude, 1e-9);
        assertEquals(121.5030, status.target.longitude, 1e-9);
        assertEquals(15f, status.zoom, 0f);
    }
}
