/*
 * Sends an UpdateApplyEntryStatusCommand to the techpark entry updateApplyEntryStatus endpoint.
 * The reply is read as the shared StringRestResponse, not an entry-specific response class.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.techpark.expansion.UpdateApplyEntryStatusCommand;

public class UpdateApplyEntryStatusRequest extends RestRequestBase {
    public UpdateApplyEntryStatusRequest(Context context, UpdateApplyEntryStatusCommand request) {
        super(context, request);

        setApi("/techpark/entry/updateApplyEntryStatus");
        setResponseClazz(StringRestResponse.class);
    }
}
