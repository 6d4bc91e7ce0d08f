package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/listPopularCommunitiesWithType.
 */
public class ListNearbyMixCommunitiesV2RestResponse extends RestResponseBase {

}
