package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Month status of a site, not the auto-assign variant. The auto-assign month request uses a
 * different path and different types.
 */
public class FindRentalSiteMonthStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindRentalSiteMonthStatusRequest(Context context, FindRentalSiteMonthStatusCommand command) {
        super(context, command);
        // The probe array is static, so all instances of this class share it.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findRentalSiteMonthStatus");
        zArr[1] = true;
        setResponseClazz(FindRentalSiteMonthStatusRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Fetched only while $jacocoData is still null.
            zArr = Offline.getProbes(2047147706926588862L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindRentalSiteMonthStatusRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
