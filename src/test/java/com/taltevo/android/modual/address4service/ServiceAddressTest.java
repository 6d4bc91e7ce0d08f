/*
 * Tests the two service address screens. ServiceInfoListActivity lists addresses and returns the
 * one picked. ServiceAddressClaimActivity sends a new address built from a chosen region and typed
 * fields. Both tests wait on the screen, then read its result intent or PlatformServer's last
 * recorded call.
 */
package com.taltevo.android.modual.address4service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceAddressTest {

    @Test
    public void confirmListsTheServiceAddressesAndReturnsThePick() {
        StandIn.start();
        // buildIntent carries id 6001, and the picked row's result carries that same id back.
        Intent intent = ServiceInfoListActivity.buildIntent(RuntimeEnvironment.getApplication(), 6001L);
        ServiceInfoListActivity activity = Robolectric.buildActivity(ServiceInfoListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        StandIn.await(() -> list.getAdapter().getCount() >= 2);

        // Position 1 is the second row, which is why the wait above needs at least 2 rows.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Stub City, Stub Road 1", result.getStringExtra("service_address"));
        assertEquals(6001L, result.getLongExtra("service_address_id", 0));
    }

    @Test
    public void claimSendsTheNewServiceAddress() {
        StandIn.start();
        ServiceAddressClaimActivity activity = Robolectric.buildActivity(ServiceAddressClaimActivity.class).setup().get();
        // Called directly with request code 1 to give the screen region 10, "Stub City", before
        // the fields are typed.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("region_id", 10L).putExtra("region_name", "Stub City"));
        ((EditText) activity.findViewById(R.id.et_address)).setText(" Stub Road 2");
        ((EditText) activity.findViewById(R.id.et_name)).setText("Stub User");
        ((EditText) activity.findViewById(R.id.et_cellphone)).setText("13800000000");
        // The save item is passed straight to onOptionsItemMildSelected, the path the screen uses
        // for saving.
        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_save));
        StandIn.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> sent = PlatformServer.lastCall("/address/createServiceAddress").fields;
        assertEquals("10", sent.get("regionId"));
        // The address sent joins the region name with the typed text, which begins with a space,
        // yet one space is expected between them: "Stub City" and " Stub Road 2" give "Stub City
        // Stub Road 2".
        assertEquals("Stub City Stub Road 2", sent.get("address"));
        // The cellphone number goes out as contactToken; contactType is only checked to be
        // present.
        assertEquals("13800000000", sent.get("contactToken"));
        assertTrue(sent.containsKey("contactType"));
    }
}
