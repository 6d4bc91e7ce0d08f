package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Month-level status for auto-assigned sites. The command and response classes must stay paired
 * with this path, or the reply is parsed into the wrong type.
 */
public class FindAutoAssignRentalSiteMonthStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindAutoAssignRentalSiteMonthStatusRequest(Context context, FindAutoAssignRentalSiteMonthStatusCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findAutoAssignRentalSiteMonthStatus");
        zArr[1] = true;
        setResponseClazz(FindAutoAssignRentalSiteMonthStatusRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Sized 3 for the three flags set in the constructor. Change this count whenever
            // probes are added.
            zArr = Offline.getProbes(3460173700534731040L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindAutoAssignRentalSiteMonthStatusRequest",
                    3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
