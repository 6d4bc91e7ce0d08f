package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteWeekStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteWeekStatusRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Week-level status for auto-assigned sites, sent to /rental/findAutoAssignRentalSiteWeekStatus.
 */
public class FindAutoAssignRentalSiteWeekStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindAutoAssignRentalSiteWeekStatusRequest(Context context, FindAutoAssignRentalSiteWeekStatusCommand command) {
        super(context, command);
        // Each flag is set after the step before it completes, so a thrown exception leaves the
        // later flags false.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findAutoAssignRentalSiteWeekStatus");
        zArr[1] = true;
        setResponseClazz(FindAutoAssignRentalSiteWeekStatusRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Cached in $jacocoData after the first call.
            zArr = Offline.getProbes(7092388323579541142L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindAutoAssignRentalSiteWeekStatusRequest",
                    3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
