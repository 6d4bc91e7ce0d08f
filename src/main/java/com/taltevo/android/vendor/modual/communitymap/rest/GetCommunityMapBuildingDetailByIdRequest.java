/*
 * Defines the REST request for one community map building's detail. The command goes to
 * RestRequestBase, and this class sets the API path and the response class that the reply is read
 * as.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdCommand;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdRestResponse;

/**
 * 获取园区地图楼栋详情
 */

public class GetCommunityMapBuildingDetailByIdRequest extends RestRequestBase {

    public GetCommunityMapBuildingDetailByIdRequest(Context context,
                                                    GetCommunityMapBuildingDetailByIdCommand command) {
        super(context, command);
        setApi("/community_map/getCommunityMapBuildingDetailById");
        setResponseClazz(GetCommunityMapBuildingDetailByIdRestResponse.class);
    }
}
