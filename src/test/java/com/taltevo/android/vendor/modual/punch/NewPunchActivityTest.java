package com.taltevo.android.vendor.modual.punch;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.PunchDayStatusCache;
import com.taltevo.android.vendor.modual.punch.widget.PunchCountView;
import com.taltevo.android.vendor.modual.resourcereservation.RentalStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * attendance/punch: today's punch status and the month's punch records, asked of the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPunchActivityTest {

    @Before
    public void setUp() {
        RentalStandIn.start();
    }

    @Test
    public void todaysStatusAndTheMonthAreShown() {
        // Taken before the screen opens. If the screen sends the current time as queryTime, that
        // value can be no earlier than this.
        long before = System.currentTimeMillis();
        NewPunchActivity punch = RentalStandIn.route("zl://attendance/punch", NewPunchActivity.class);
        TextView status = (TextView) punch.findViewById(R.id.tv_punch_status);
        // await runs the main looper, for up to 10 s, until the status text reads as not yet
        // punched, which happens once the day's answer has been applied.
        RentalStandIn.await(() -> "打卡未完成".equals(status.getText().toString()));
        Map<String, String> day = RentalStandIn.call("/techpark/punch/getPunchDayStatus");
        // The request's fields are all strings, so the time is parsed. The same value is the cache
        // key checked below.
        long queryTime = Long.parseLong(day.get("queryTime"));
        assertEquals(true, queryTime >= before);
        assertNotNull(RentalStandIn.call("/techpark/punch/listPunchMonthStatus").get("queryTime"));
        // The day's answer is kept for the next opening.
        RentalStandIn.await(() -> PunchDayStatusCache.get(punch, queryTime) != null);
    }

    @Test
    public void inRangeThePunchIsPostedAndTheDayReloaded() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted and GPS enabled before the screen opens, so the fix simulated
        // below reaches it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(121.4740);
        location.setLatitude(31.2305);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);

        NewPunchActivity punch = RentalStandIn.route("zl://attendance/punch", NewPunchActivity.class);
        RentalStandIn.await(() -> punch.findViewById(R.id.tv_area_status) != null
                && "已进入打卡范围".equals(((TextView) punch.findViewById(R.id.tv_area_status)).getText().toString()));
        // Clears the calls made while opening, so the getPunchDayStatus checked after the punch is
        // the reload, not the first load.
        PlatformServer.clearCalls();
        punch.findViewById(R.id.btn_punch).performClick();

        // The simulated longitude 121.4740 is sent as the string "121.474", without the trailing
        // zero.
        assertEquals("121.474", RentalStandIn.call("/techpark/punch/punchClock").get("longitude"));
        assertNotNull(RentalStandIn.call("/techpark/punch/getPunchDayStatus"));
    }

    @Test
    public void aDayWithoutPunchesGivesTheBarsNoWidth() {
        PunchCountView bars = new PunchCountView(RuntimeEnvironment.getApplication());
        bars.setPunchList(null);
        // An exact 500 px width spec would normally measure to 500, so a width of 0 shows the view
        // sets its own width when the list is null.
        bars.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        assertEquals(0, bars.getMeasuredWidth());
    }
}
