/*
 * Sends a GetLeasePromotionConfigCommand to the techpark entry getLeasePromotionConfig endpoint
 * and reads the answer as an EntryGetLeasePromotionConfigRestResponse. The constructor only
 * configures the path and reply class.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;

public class GetLeasePromotionConfigRequest extends RestRequestBase {
    public GetLeasePromotionConfigRequest(Context context, GetLeasePromotionConfigCommand request) {
        super(context, request);

        setApi("/techpark/entry/getLeasePromotionConfig");
        setResponseClazz(EntryGetLeasePromotionConfigRestResponse.class);
    }
}
