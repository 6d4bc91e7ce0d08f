/*
 * REST request that sends a ListNearbyMixCommunitiesCommand to the popular-communities-with-type
 * API path and sets ListNearbyMixCommunitiesV2RestResponse as its response class.
 */
package com.taltevo.android.modual.auth.common.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesV2RestResponse;

public class ListHotCommunitiesRequest extends RestRequestBase {
    /**
     * @param context  can not be null.
     */
    public ListHotCommunitiesRequest(Context context, ListNearbyMixCommunitiesCommand command) {
        super(context, command);
        // The endpoint lists popular communities, even though the command type is the one named
        // for nearby mixed communities.
        setApi("/address/listPopularCommunitiesWithType");
        setResponseClazz(ListNearbyMixCommunitiesV2RestResponse.class);
    }
}
