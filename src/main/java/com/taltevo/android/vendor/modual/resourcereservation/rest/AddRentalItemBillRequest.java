package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalItemBillV2RestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Posts an AddRentalBillItemCommand to the V2 item-bill path. The reply is parsed as the matching
 * V2 response type.
 */
public class AddRentalItemBillRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public AddRentalItemBillRequest(Context context, AddRentalBillItemCommand command) {
        super(context, command);
        // The super call runs first, so probes are fetched only after the base request is built.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/addRentalItemBillV2");
        zArr[1] = true;
        setResponseClazz(AddRentalItemBillV2RestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Fetched once and kept in $jacocoData. Later calls reuse the same array.
            zArr = Offline.getProbes(-1209508398202376760L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/AddRentalItemBillRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
