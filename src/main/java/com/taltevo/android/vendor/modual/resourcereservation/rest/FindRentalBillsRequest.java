package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalBillsCommand;
import com.taltevo.rest.rentalv2.FindUserRentalBillsRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Despite the class name, the path and response are the user-bills variants:
 * /rental/findUserRentalBills with FindUserRentalBillsRestResponse.
 */
public class FindRentalBillsRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindRentalBillsRequest(Context context, FindRentalBillsCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findUserRentalBills");
        zArr[1] = true;
        setResponseClazz(FindUserRentalBillsRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Three probes, one per flag written in the constructor.
            zArr = Offline.getProbes(3904845892471036525L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindRentalBillsRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
