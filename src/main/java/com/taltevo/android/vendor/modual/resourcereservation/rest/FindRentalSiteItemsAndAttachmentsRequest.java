package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Loads a site's items and attachments in one call. The path, command and response type must
 * change together.
 */
public class FindRentalSiteItemsAndAttachmentsRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public FindRentalSiteItemsAndAttachmentsRequest(Context context, FindRentalSiteItemsAndAttachmentsCommand command) {
        super(context, command);
        // The flags record progress through the constructor. A failing setter leaves the later
        // flags unset.
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/rental/findRentalSiteItemsAndAttachments");
        zArr[1] = true;
        setResponseClazz(FindRentalSiteItemsAndAttachmentsRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            // The count 3 matches indices 0 to 2.
            zArr = Offline.getProbes(7899633847285884714L,
                    "com/taltevo/android/vendor/modual/resourcereservation/rest/FindRentalSiteItemsAndAttachmentsRequest",
                    3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
