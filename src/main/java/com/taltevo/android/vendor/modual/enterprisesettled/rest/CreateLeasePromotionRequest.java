/*
 * Sends a CreateLeasePromotionCommand to the techpark entry createLeasePromotion endpoint and
 * expects an EntryCreateLeasePromotionRestResponse in return. The constructor does nothing beyond
 * setting the path and reply type.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.CreateLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EntryCreateLeasePromotionRestResponse;

public class CreateLeasePromotionRequest extends RestRequestBase {
    public CreateLeasePromotionRequest(Context context, CreateLeasePromotionCommand request) {
        super(context, request);

        setApi("/techpark/entry/createLeasePromotion");
        setResponseClazz(EntryCreateLeasePromotionRestResponse.class);
    }
}
