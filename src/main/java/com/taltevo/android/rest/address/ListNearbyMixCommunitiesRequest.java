/*
 * Builds the request that sends a ListNearbyMixCommunitiesCommand to
 * /address/listNearbyMixCommunities, a separate endpoint from listNearbyCommunities, with
 * ListNearbyMixCommunitiesRestResponse as its response type.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesRestResponse;

public class ListNearbyMixCommunitiesRequest extends RestRequestBase {
    public ListNearbyMixCommunitiesRequest(Context context, ListNearbyMixCommunitiesCommand cmd) {
        super(context, cmd);
        setApi("/address/listNearbyMixCommunities");
        setResponseClazz(ListNearbyMixCommunitiesRestResponse.class);
    }
}
