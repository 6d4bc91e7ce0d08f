package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.CancelRentalBillCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Cancels a bill through /rental/cancelRentalBill. The reply has no payload type of its own, so
 * only the RestResponseBase fields are read.
 */
public class CancelRentalBillRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public CancelRentalBillRequest(Context context, CancelRentalBillCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/cancelRentalBill");
        zArr[1] = true;
        setResponseClazz(RestResponseBase.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Three probes, matching indices 0 to 2 set in the constructor.
            zArr = Offline.getProbes(2665051244182884048L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/CancelRentalBillRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
