/*
 * Sends an UpdateLeasePromotionCommand to the techpark entry updateLeasePromotion endpoint and
 * reads an EntryUpdateLeasePromotionRestResponse. It mirrors the create request, differing only in
 * path, command and reply types.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryUpdateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.UpdateLeasePromotionCommand;

public class UpdateLeasePromotionRequest extends RestRequestBase {
    public UpdateLeasePromotionRequest(Context context, UpdateLeasePromotionCommand request) {
        super(context, request);

        setApi("/techpark/entry/updateLeasePromotion");
        setResponseClazz(EntryUpdateLeasePromotionRestResponse.class);
    }
}
