/*
 * Drives the park map screens with Robolectric. openMap routes to CommunityMapActivity and waits
 * for its init request. One test taps the map centre to open a building popup, the building
 * detail, an organization, and the map again. The other goes through search to a result that
 * reopens the map. Each step builds the next activity from the intent the last one started, taken
 * from the application shadow, and checks request fields through PlatformServer.lastCall.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.taltevo.android.vendor.modual.enterprisesettled.SettleStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityMapTest {
    /**
     * Activities started by any screen are read from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * SettleStandIn.start clears recorded calls first, so the await below sees only this map's
     * init request and not one left by an earlier test.
     */
    private Activity openMap() {
        SettleStandIn.start();
        Intent intent = SettleStandIn.route("community-park/list", CommunityMapActivity.class);
        Activity map = Robolectric.buildActivity(CommunityMapActivity.class, intent).setup().get();
        SettleStandIn.await(() -> PlatformServer.lastCall("/community_map/getCommunityMapInitData") != null);
        // The init request must name gao_de as its geo type.
        assertEquals("gao_de", PlatformServer.lastCall("/community_map/getCommunityMapInitData").fields.get("geoType"));
        return map;
    }

    /**
     * Down and up share one timestamp and one point, so the view gets a tap with no movement; meta
     * state 0 means no modifier keys.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapInsideABuildingOutlineOpensTheBuildingWithItsEnterprisesAndShops() {
        Activity map = openMap();
        MapView mapView = (MapView) map.findViewById(R.id.bmapView);
        // The tap sits inside the polled condition, so it is sent again on every pass until a
        // dialog shows. This covers the time before the building outlines are loaded.
        SettleStandIn.await(() -> {
            // The centre of the map view has to fall inside the outline of Innovation Tower for
            // the popup to appear.
            tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = (TextView) dialog.findViewById(R.id.name);
        assertEquals("Innovation Tower", name.getText().toString());
        ((View) name.getParent()).performClick();

        // Clicking the row that holds the name starts BuildingDetailActivity.
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BuildingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(BuildingDetailActivity.class, detailIntent).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
        // The pager adapter is set once the building detail request answers; for building 6301 it
        // has two pages.
        SettleStandIn.await(() -> pager.getAdapter() != null);
        assertEquals("6301", PlatformServer.lastCall("/community_map/getCommunityMapBuildingDetailById").fields.get("buildingId"));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 Park Road, Building A", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());

        SettleStandIn.await(() -> SettleStandIn.list(detail.getWindow().getDecorView()) != null);
        // The first visible list with rows lists the building's organizations, and row 0 opens
        // organization 3001.
        SettleStandIn.clickRow(SettleStandIn.list(detail.getWindow().getDecorView()), 0);
        Intent orgIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(OrganizationDetailActivity.class.getName(), orgIntent.getComponent().getClassName());
        Activity org = Robolectric.buildActivity(OrganizationDetailActivity.class, orgIntent).setup().get();
        TextView apartment = (TextView) org.findViewById(R.id.tv_apartment);
        SettleStandIn.await(() -> apartment.getText().length() > 0);
        assertEquals("3001", PlatformServer.lastCall("/org/getOrganizationDetailById").fields.get("id"));
        // The apartment label joins a fixed prefix with the organization's building address.
        assertEquals("楼栋门牌：Building A 101", apartment.getText().toString());

        // The location row reopens CommunityMapActivity and passes the building as JSON whose
        // contentType is building.
        detail.findViewById(R.id.layout_location).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityMapActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getStringExtra("json").contains("\"contentType\":\"building\""));
    }

    @Test
    public void theMapSearchListsTypesAndFindsABuilding() {
        Activity map = openMap();
        // clickMenuItem fires the options item directly without opening the menu.
        shadowOf(map).clickMenuItem(R.id.search);
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        RecyclerView types = (RecyclerView) search.findViewById(R.id.recycler_view);
        // Three search types are expected once the type list has loaded.
        SettleStandIn.await(() -> types.getAdapter().getItemCount() == 3);

        EditText keyword = (EditText) search.findViewById(R.id.search_src_text);
        keyword.setText("Building");
        // Sending IME_ACTION_SEARCH runs the search as the keyboard's search key would; results
        // open in a new activity, not in place.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent resultIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchCategoryListActivity.class.getName(), resultIntent.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(SearchCategoryListActivity.class, resultIntent).setup().get();
        SettleStandIn.await(() -> SettleStandIn.list(results.getWindow().getDecorView()) != null);
        assertEquals("Building", PlatformServer.lastCall("/community_map/searchCommunityMapContents").fields.get("keyword"));
        ListView list = SettleStandIn.list(results.getWindow().getDecorView());
        // The building is at position 1, and that same position is clicked next.
        assertEquals("Innovation Tower", ((SearchResultDTO) list.getItemAtPosition(1)).subject);
        SettleStandIn.clickRow(list, 1);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityMapActivity.class.getName(), shown.getComponent().getClassName());
        // The map is reopened with the chosen result as JSON containing building id 6301.
        assertTrue(shown.getStringExtra("json").contains("6301"));
    }
}
