/*
 * Defines the REST request that searches community map contents. It passes the search command to
 * RestRequestBase and sets the API path and the response class that the reply is read as.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;

/**
 * 搜索园区地图内容
 */

public class SearchCommunityMapContentsRequest extends RestRequestBase {

    public SearchCommunityMapContentsRequest(Context context,
                                             SearchCommunityMapContentsCommand command) {
        super(context, command);
        setApi("/community_map/searchCommunityMapContents");
        setResponseClazz(SearchCommunityMapContentsRestResponse.class);
    }
}
