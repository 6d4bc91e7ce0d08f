/*
 * Follows CommunityChooseActivity from a network location fix to a returned community. The nearby
 * grid is expected to fill first, then a typed search fills the result list. A picked result comes
 * back as the activity's result. The fields of each request are read from PlatformServer's last
 * recorded call.
 */
package com.taltevo.android.modual.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityChooseActivityTest {

    @Test
    public void listsNearbyCommunitiesSearchesAndReturnsTheCommunityPicked() {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both location grants and an enabled network provider are set before the activity is
        // built, with a fix stamped with the current time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(121.25);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);

        CommunityChooseActivity activity = Robolectric.buildActivity(CommunityChooseActivity.class).setup().get();
        GridView nearby = (GridView) activity.findViewById(R.id.gridview_communities_nearby);
        // The nearby grid fills after a request, so the test waits for its 2 communities.
        StandIn.await(() -> nearby.getAdapter().getCount() == 2);
        // The latitude goes out under the field named "latigtue", as the string "31.5".
        assertEquals("31.5", PlatformServer.lastCall("/address/listNearbyMixCommunities").fields.get("latigtue"));

        ((EditText) activity.findViewById(R.id.search_src_text)).setText("Stub");
        ListView results = (ListView) activity.findViewById(R.id.list_search_result);
        // The wait counts 3 search results plus the list's footer views; the keyword goes out
        // exactly as typed.
        StandIn.await(() -> results.getAdapter().getCount() == 3 + results.getFooterViewsCount());
        assertEquals("Stub", PlatformServer.lastCall("/address/searchCommunities").fields.get("keyword"));

        // Position 1 is the second result, expected to be community 2002, "Stub Garden", which
        // comes back as both id and name.
        results.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2002L, shadowOf(activity).getResultIntent().getLongExtra("key_community_id", 0));
        assertEquals("Stub Garden", shadowOf(activity).getResultIntent().getStringExtra("key_community_name"));
    }
}
