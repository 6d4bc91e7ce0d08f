/*
 * Builds the request that lists communities authorized for a user by sending a
 * ListAuthorizationCommunityCommand.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityByUserRestResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityCommand;

public class ListAuthorizationCommunityByUserRequest extends RestRequestBase {
    public ListAuthorizationCommunityByUserRequest(Context context, ListAuthorizationCommunityCommand command) {
        super(context, command);
        // ListAuthorizationCommunityRequest sets this same path and response type, so both classes
        // make the same call.
        setApi("/pmtask/listAuthorizationCommunityByUser");
        setResponseClazz(ListAuthorizationCommunityByUserRestResponse.class);
    }
}
