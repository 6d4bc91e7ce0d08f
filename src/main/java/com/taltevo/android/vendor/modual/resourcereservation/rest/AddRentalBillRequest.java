package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Request for /rental/addRentalBill; the reply is parsed as AddRentalBillRestResponse.
 */
public class AddRentalBillRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public AddRentalBillRequest(Context context, AddRentalBillCommand command) {
        super(context, command);
        // JaCoCo coverage probes. Each zArr[i] = true marks that execution got past the step
        // before it.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/addRentalBill");
        zArr[1] = true;
        setResponseClazz(AddRentalBillRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // The count 3 must cover every index the constructor writes, 0 to 2.
            zArr = Offline.getProbes(-5506660250267138252L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/AddRentalBillRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
