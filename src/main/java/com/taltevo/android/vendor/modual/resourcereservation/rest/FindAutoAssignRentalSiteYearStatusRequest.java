package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Year-level status for auto-assigned sites. Pairs FindAutoAssignRentalSiteYearStatusCommand with
 * its RestResponse.
 */
public class FindAutoAssignRentalSiteYearStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindAutoAssignRentalSiteYearStatusRequest(Context context, FindAutoAssignRentalSiteYearStatusCommand command) {
        super(context, command);
        // zArr[0] is set once super returns. zArr[2] is set only after both setters succeed.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findAutoAssignRentalSiteYearStatus");
        zArr[1] = true;
        setResponseClazz(FindAutoAssignRentalSiteYearStatusRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Once stored, later constructions reuse the same array instead of fetching again.
            zArr = Offline.getProbes(-4889329191500350154L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindAutoAssignRentalSiteYearStatusRequest",
                    3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
