/*
 * Opens the punch-clock tool by route, with type=2 for positions and type=1 for Wi-Fi, against the
 * shadowed location and Wi-Fi services. With a GPS fix, the add button reads "保存" (Save), and a
 * tap stores the position locally under the default name "位置 1" and lists it. With GPS off, the
 * button reads "前往开启" and a tap starts the location settings screen. With a Wi-Fi connection, a
 * tap uploads the access point's BSSID and stores it locally as "WiFi 1".
 */
package com.taltevo.android.vendor.modual.punch;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;
import com.taltevo.android.vendor.modual.punch.tools.RuleInfoCache;
import com.taltevo.android.vendor.modual.resourcereservation.RentalStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * attendance/punchClockTool: the location tool reads the position and keeps it under a name; with location off it
 * offers to turn it on.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchToolTest {

    @Before
    public void setUp() {
        RentalStandIn.start();
    }

    @Test
    public void thePositionIsSavedUnderItsDefaultName() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and GPS enabled before the tool opens, so the
        // simulated fix below is delivered to it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(121.4737021);
        location.setLatitude(31.2304);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);

        FragmentLaunch tool = RentalStandIn.route("zl://attendance/punchClockTool?type=2", FragmentLaunch.class);
        Button add = (Button) tool.findViewById(R.id.btn_add);
        // Runs the main looper until the label reads Save, the state in which a tap stores the
        // position.
        RentalStandIn.await(() -> "保存".equals(add.getText().toString()));
        add.performClick();

        // The list is read back from local storage under type number 2, the same one the route
        // used.
        List<PunchRuleInfo> saved = RuleInfoCache.getPunchRuleInfoList(app, 2);
        assertEquals(1, saved.size());
        assertEquals("位置 1", saved.get(0).getName());
        // value1 holds the longitude: 121.4737021 is kept to six decimals as "121.473702".
        assertEquals("121.473702", saved.get(0).getValue1());
        // The saved entry also appears as the single row of the tool's list.
        assertEquals(1, ((RecyclerView) tool.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void withLocationOffTheButtonOpensTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // No permission is granted here. The label is checked at once, with no await, so it must
        // already read "前往开启" right after setup.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FragmentLaunch tool = RentalStandIn.route("zl://attendance/punchClockTool?type=2", FragmentLaunch.class);
        Button add = (Button) tool.findViewById(R.id.btn_add);
        assertEquals("前往开启", add.getText().toString());
        add.performClick();
        // The tap starts an activity with the system's location-source settings action, read off
        // the tool's shadow.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(tool).getNextStartedActivity().getAction());
    }

    @Test
    public void anAdminsSavedWifiIsUploaded() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        // ShadowWifiInfo builds the WifiInfo that the shadowed WifiManager then reports as the
        // current connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("StubPark");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf(wifiManager).setConnectionInfo(info);

        FragmentLaunch tool = RentalStandIn.route("zl://attendance/punchClockTool?type=1", FragmentLaunch.class);
        Button add = (Button) tool.findViewById(R.id.btn_add);
        assertEquals("保存", add.getText().toString());
        add.performClick();

        // The BSSID is uploaded as the mac address of the first entry in the wifis list. The same
        // entry is kept locally under type 1 with the default name.
        assertEquals("aa:bb:cc:dd:ee:01", RentalStandIn.call("/techpark/punch/addPunchWifis").get("wifis[0].macAddress"));
        assertEquals("WiFi 1", RuleInfoCache.getPunchRuleInfoList(app, 1).get(0).getName());
    }
}
