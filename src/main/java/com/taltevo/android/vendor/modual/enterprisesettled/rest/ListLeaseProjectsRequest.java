/*
 * Sets up a request that carries a ListLeaseProjectsCommand to the lease-project list path. It
 * names EntryListLeaseProjectsRestResponse as the class the reply is read into.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;

/**
 * Lists the lease projects (/techpark/entry/listLeaseProjects).
 */
public class ListLeaseProjectsRequest extends RestRequestBase {

    public ListLeaseProjectsRequest(Context context, ListLeaseProjectsCommand command) {
        super(context, command);
        setApi("/techpark/entry/listLeaseProjects");
        setResponseClazz(EntryListLeaseProjectsRestResponse.class);
    }
}
