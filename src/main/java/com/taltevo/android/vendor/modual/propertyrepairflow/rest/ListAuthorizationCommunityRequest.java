/*
 * Builds a request that lists authorized communities with the same command type, path and response
 * type as ListAuthorizationCommunityByUserRequest.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityByUserRestResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityCommand;

public class ListAuthorizationCommunityRequest extends RestRequestBase {
    public ListAuthorizationCommunityRequest(Context context, ListAuthorizationCommunityCommand command) {
        super(context, command);
        // The path ends in ByUser even though this class name does not.
        setApi("/pmtask/listAuthorizationCommunityByUser");
        setResponseClazz(ListAuthorizationCommunityByUserRestResponse.class);
    }
}
