/*
 * Builds the request for a user's related addresses within a community. The command goes to the
 * base class first, then the pmtask endpoint and its response type are set.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityRestResponse;

public class GetUserRelatedAddressesByCommunityRequest extends RestRequestBase {

    public GetUserRelatedAddressesByCommunityRequest(Context context,
                                                     GetUserRelatedAddressesByCommunityCommand command) {
        super(context, command);
        // The path matches the class name, so it can be found by searching for either one.
        setApi("/pmtask/getUserRelatedAddressesByCommunity");
        setResponseClazz(GetUserRelatedAddressesByCommunityRestResponse.class);
    }

}
