package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Fetches a single site by id. The reply is parsed as FindRentalSiteByIdRestResponse.
 */
public class FindRentalSiteByIdRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindRentalSiteByIdRequest(Context context, FindRentalSiteByIdCommand command) {
        super(context, command);
        // Probes are fetched after super, which Java requires to run first.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findRentalSiteById");
        zArr[1] = true;
        setResponseClazz(FindRentalSiteByIdRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Fetched once, then reused from $jacocoData.
            zArr = Offline.getProbes(7331148054497588130L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindRentalSiteByIdRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
