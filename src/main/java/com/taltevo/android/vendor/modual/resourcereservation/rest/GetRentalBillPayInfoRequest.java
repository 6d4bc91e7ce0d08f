package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV2RestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Pay info for a bill via the V2 path. The command type has no V2 suffix, but the response type
 * does.
 */
public class GetRentalBillPayInfoRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public GetRentalBillPayInfoRequest(Context context, GetRentalBillPayInfoCommand command) {
        super(context, command);
        // Probes are fetched after super and cached per class.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/getRentalBillPayInfoV2");
        zArr[1] = true;
        setResponseClazz(GetRentalBillPayInfoV2RestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Three slots, for indices 0 to 2.
            zArr = Offline.getProbes(-2279119091383210886L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/GetRentalBillPayInfoRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
