/*
 * Covers the two ways LocateActivity picks a community. The first test gives the app location
 * permission and a GPS fix, then expects a nearby list and a city search. It then picks a row that
 * comes back as the activity result, reading each request's fields from PlatformServer's last
 * recorded call. The second test records three picks through selectCommunity, each on its own
 * activity instance. It then opens a fourth instance and expects the history to hold one entry
 * that can still be picked.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocateActivityTest {

    @Test
    public void listsNearbyCommunitiesSearchesTheCityAndReturnsThePick() {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The grant, the enabled GPS provider and the simulated fix are all set before the
        // activity is built below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(121.25);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);

        Intent intent = new Intent(app, LocateActivity.class)
                .putExtra(LocateActivity.KEY_CITY_ID, 10L)
                .putExtra(LocateActivity.KEY_CITY_NAME, "Stub City");
        LocateActivity activity = Robolectric.buildActivity(LocateActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_search_result);
        // The count includes footer views, so the test waits for 2 nearby communities plus however
        // many footers the list carries; the longitude goes out as the string "121.25".
        StandIn.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount());
        assertEquals("121.25", PlatformServer.lastCall("/address/listNearbyCommunities").fields.get("longitude"));

        ((EditText) activity.findViewById(R.id.txt_search)).setText("Stub");
        // Typing into the search box brings 3 search rows plus footers; the city id 10 from the
        // intent goes out as regionId "10".
        StandIn.await(() -> list.getAdapter().getCount() == 3 + list.getFooterViewsCount());
        assertEquals("10", PlatformServer.lastCall("/address/searchCommunities").fields.get("regionId"));

        // Position 2 is the third search row, expected to be community 2003; the result also
        // carries back the city name passed in the intent.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2003L, result.getLongExtra("key_community_id", 0));
        assertEquals("Stub City", result.getStringExtra(LocateActivity.KEY_CITY_NAME));
    }

    @Test
    public void aPickedCommunityWithACommaInItsNameStillLetsTheHistoryOpenAndPick() {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocateActivity.class)
                .putExtra(LocateActivity.KEY_CITY_ID, 10L)
                .putExtra(LocateActivity.KEY_CITY_NAME, "Stub City");
        LocateActivity first = Robolectric.buildActivity(LocateActivity.class, intent).setup().get();
        // Each pick is made on a separate instance, so the fourth instance can see them only
        // through what the picks stored.
        first.selectCommunity(first.new HistoryItem("Stub Garden", 2002L, "Stub City", 10L));
        LocateActivity second = Robolectric.buildActivity(LocateActivity.class, intent).setup().get();
        // This pick has an empty city name and the next has a comma in its name; neither is
        // expected in the history checked below.
        second.selectCommunity(second.new HistoryItem("Stub Tower", 2003L, "", 10L));
        LocateActivity third = Robolectric.buildActivity(LocateActivity.class, intent).setup().get();
        third.selectCommunity(third.new HistoryItem("Stub Park, North Gate", 2004L, "Stub City", 10L));

        LocateActivity again = Robolectric.buildActivity(LocateActivity.class, intent).setup().get();
        ListView history = (ListView) again.findViewById(R.id.list_history);
        assertEquals(1, history.getAdapter().getCount());
        // An entry reads name then city in parentheses: "Stub Garden" and "Stub City" give "Stub
        // Garden(Stub City)".
        assertEquals("Stub Garden(Stub City)", history.getAdapter().getItem(0));
        // Picking from the history returns the stored community id 2002 as the result.
        history.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(2002L, shadowOf(again).getResultIntent().getLongExtra("key_community_id", 0));
    }
}
