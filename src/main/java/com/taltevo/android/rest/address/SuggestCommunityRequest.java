/*
 * Builds the request that sends a SuggestCommunityCommand to /address/suggestCommunity, with
 * SuggestCommunityRestResponse as the response type handed to the base request.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.SuggestCommunityCommand;
import com.taltevo.rest.address.SuggestCommunityRestResponse;

public class SuggestCommunityRequest extends RestRequestBase {
    public SuggestCommunityRequest(Context context, SuggestCommunityCommand cmd) {
        super(context, cmd);
        setApi("/address/suggestCommunity");
        setResponseClazz(SuggestCommunityRestResponse.class);
    }
}
