package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Week status of a site. The reply is parsed as FindRentalSiteWeekStatusRestResponse.
 */
public class FindRentalSiteWeekStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindRentalSiteWeekStatusRequest(Context context, FindRentalSiteWeekStatusCommand command) {
        super(context, command);
        // Each true flag means the step before it finished.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findRentalSiteWeekStatus");
        zArr[1] = true;
        setResponseClazz(FindRentalSiteWeekStatusRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Three slots. Keep this count in step with the highest index written, which is 2.
            zArr = Offline.getProbes(-3605593519260803140L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindRentalSiteWeekStatusRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
