package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.DeleteRentalBillCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Deletes a bill. As with cancel, the reply is read as plain RestResponseBase.
 */
public class DeleteRentalBillRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public DeleteRentalBillRequest(Context context, DeleteRentalBillCommand command) {
        super(context, command);
        // Slot 2 is set only when both setters have returned.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/deleteRentalBill");
        zArr[1] = true;
        setResponseClazz(RestResponseBase.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // Probe count is 3. Writing a fourth index would throw ArrayIndexOutOfBoundsException.
            zArr = Offline.getProbes(-5605924290040298244L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/DeleteRentalBillRequest", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
