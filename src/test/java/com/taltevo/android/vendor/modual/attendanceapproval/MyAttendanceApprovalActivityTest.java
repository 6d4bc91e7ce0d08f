/*
 * Opens the attendance approval route and waits for its list. It then checks that the
 * punch-exception request asks for 20 per page and that the single row begins with the applicant's
 * name and ends with the reason.
 */
package com.taltevo.android.vendor.modual.attendanceapproval;

import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAttendanceApprovalActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsThePunchExceptionsWaitingForApproval() {
        NewsStandIn.start();
        MyAttendanceApprovalActivity activity = Robolectric.buildActivity(MyAttendanceApprovalActivity.class,
                NewsStandIn.route("zl://attendance/approval")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_approvals);
        // The list fills only after the request returns, so the test waits for one row.
        NewsStandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("20", PlatformServer.lastCall("/techpark/punch/listPunchExceptionApprovals").fields.get("pageSize"));
        // Each adapter item is one string joining name and reason, so both ends are checked
        // instead of an exact match.
        String row = (String) list.getAdapter().getItem(0);
        assertTrue(row.startsWith("Stub Neighbour"));
        assertTrue(row.endsWith("Forgot to punch in"));
    }
}
