/*
 * Builds the request that sends a SearchCommunityCommand to /address/searchCommunities, with
 * SearchCommunitiesRestResponse as the response type handed to the base request.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;

public class SearchCommunitiesRequest extends RestRequestBase {
    public SearchCommunitiesRequest(Context context, SearchCommunityCommand cmd) {
        super(context, cmd);
        setApi("/address/searchCommunities");
        setResponseClazz(SearchCommunitiesRestResponse.class);
    }
}
