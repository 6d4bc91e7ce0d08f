package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.admin.AdminGetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.admin.GetRentalBillCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Reads one bill through the admin path. Both the command and the response come from the
 * rentalv2.admin package.
 */
public class GetRentalBillRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public GetRentalBillRequest(Context context, GetRentalBillCommand command) {
        super(context, command);
        // Flags mark progress: 0 after super, 1 after setApi, 2 after setResponseClazz.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/admin/getRentalBill");
        zArr[1] = true;
        setResponseClazz(AdminGetRentalBillRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // The count 3 covers those indices.
            zArr = Offline.getProbes(8073050706389601505L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/GetRentalBillRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
