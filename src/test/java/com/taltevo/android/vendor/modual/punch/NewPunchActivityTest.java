package com.taltevo.android.vendor.modual.punch;

import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.PunchDayStatusCache;
import com.taltevo.android.vendor.modual.resourcereservation.RentalStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        long before = System.currentTimeMillis();
        NewPunchActivity punch = RentalStandIn.route("zl://attendance/punch", NewPunchActivity.class);
        TextView status = (TextView) punch.findViewById(R.id.tv_punch_status);
        RentalStandIn.await(() -> "打卡未完成".equals(status.getText().toString()));
        Map<String, String> day = RentalStandIn.call("/techpark/punch/getPunchDayStatus");
        long queryTime = Long.parseLong(day.get("queryTime"));
        assertEquals(true, queryTime >= before);
        assertNotNull(RentalStandIn.call("/techpark/punch/listPunchMonthStatus").get("queryTime"));
        // The day's answer is kept for the next opening.
        RentalStandIn.await(() -> PunchDayStatusCache.get(punch, queryTime) != null);
    }
}
