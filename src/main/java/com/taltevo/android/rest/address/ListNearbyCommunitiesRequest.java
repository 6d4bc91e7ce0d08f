/*
 * Builds the request that sends a ListNearbyCommunityCommand to /address/listNearbyCommunities,
 * with ListNearbyCommunitiesRestResponse as the response type handed to the base request.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyCommunitiesRestResponse;
import com.taltevo.rest.address.ListNearbyCommunityCommand;

public class ListNearbyCommunitiesRequest extends RestRequestBase {
    public ListNearbyCommunitiesRequest(Context context, ListNearbyCommunityCommand cmd) {
        super(context, cmd);
        setApi("/address/listNearbyCommunities");
        setResponseClazz(ListNearbyCommunitiesRestResponse.class);
    }
}
