package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Year status of a site. The auto-assign year request is a separate class with its own path.
 */
public class FindRentalSiteYearStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindRentalSiteYearStatusRequest(Context context, FindRentalSiteYearStatusCommand command) {
        super(context, command);
        // Probes come after super, as Java requires.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findRentalSiteYearStatus");
        zArr[1] = true;
        setResponseClazz(FindRentalSiteYearStatusRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // The first call fetches and caches the array. Later calls skip this branch.
            zArr = Offline.getProbes(-1118795158273237991L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindRentalSiteYearStatusRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
