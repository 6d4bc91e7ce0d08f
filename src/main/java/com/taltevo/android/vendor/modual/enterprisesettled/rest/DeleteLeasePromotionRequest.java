/*
 * Sends a DeleteLeasePromotionCommand to the techpark entry deleteLeasePromotion endpoint. Unlike
 * the create and update requests, the reply is read as the shared StringRestResponse rather than
 * an entry-specific class.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.techpark.expansion.DeleteLeasePromotionCommand;

public class DeleteLeasePromotionRequest extends RestRequestBase {
    public DeleteLeasePromotionRequest(Context context, DeleteLeasePromotionCommand request) {
        super(context, request);

        setApi("/techpark/entry/deleteLeasePromotion");
        setResponseClazz(StringRestResponse.class);
    }
}
