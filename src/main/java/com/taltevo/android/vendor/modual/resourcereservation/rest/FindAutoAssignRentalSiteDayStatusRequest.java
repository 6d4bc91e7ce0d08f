package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Day view of an auto-assign site's status. The week, month and year siblings differ only in path,
 * command and response types, so edits usually apply to all four.
 */
public class FindAutoAssignRentalSiteDayStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindAutoAssignRentalSiteDayStatusRequest(Context context, FindAutoAssignRentalSiteDayStatusCommand command) {
        super(context, command);
        // $jacocoInit is called after super, because Java requires the superclass constructor to
        // run first.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findAutoAssignRentalSiteDayStatus");
        zArr[1] = true;
        setResponseClazz(FindAutoAssignRentalSiteDayStatusRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Fetched lazily once per class, then cached.
            zArr = Offline.getProbes(7850053590668506242L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindAutoAssignRentalSiteDayStatusRequest",
                    3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
