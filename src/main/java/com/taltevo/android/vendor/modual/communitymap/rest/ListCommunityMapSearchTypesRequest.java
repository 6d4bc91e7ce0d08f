/*
 * Defines the REST request that lists the community map search categories. It hands the command to
 * RestRequestBase and sets the API path and the response class that the reply is read as.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community_map.ListCommunityMapSearchTypesCommand;
import com.taltevo.rest.community_map.ListCommunityMapSearchTypesRestResponse;

/**
 * 获取园区地图搜索分类列表
 */

public class ListCommunityMapSearchTypesRequest extends RestRequestBase {

    public ListCommunityMapSearchTypesRequest(Context context,
                                              ListCommunityMapSearchTypesCommand command) {
        super(context, command);
        setApi("/community_map/listCommunityMapSearchTypes");
        setResponseClazz(ListCommunityMapSearchTypesRestResponse.class);
    }
}
