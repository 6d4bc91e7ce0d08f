/*
 * Sets up a request that carries a GetLeaseProjectByIdCommand to the lease-project-by-id path. It
 * names EntryGetLeaseProjectByIdRestResponse as the class the reply is read into.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryGetLeaseProjectByIdRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeaseProjectByIdCommand;

/**
 * Fetches one lease project (/techpark/entry/getLeaseProjectById).
 */
public class GetLeaseProjectByIdRequest extends RestRequestBase {

    public GetLeaseProjectByIdRequest(Context context, GetLeaseProjectByIdCommand command) {
        super(context, command);
        setApi("/techpark/entry/getLeaseProjectById");
        setResponseClazz(EntryGetLeaseProjectByIdRestResponse.class);
    }
}
