package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Lists rental sites via /rental/findRentalSites. The reply is parsed as
 * FindRentalSitesRestResponse.
 */
public class RentalFindRentalSitesRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public RentalFindRentalSitesRequest(Context context, FindRentalSitesCommand command) {
        super(context, command);
        // Probes are fetched after super, since Java runs the superclass constructor first.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findRentalSites");
        zArr[1] = true;
        setResponseClazz(FindRentalSitesRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Fetched once, then cached in $jacocoData.
            zArr = Offline.getProbes(961125995102563010L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/RentalFindRentalSitesRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
