/*
 * Builds the free space count query by handing the context and GetFreeSpaceNumCommand to
 * RestRequestBase, then setting the /parking/getFreeSpaceNum path and GetFreeSpaceNumRestResponse
 * as the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetFreeSpaceNumCommand;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;

/**
 * 获取园区车位信息
 */

public class GetFreeSpaceNumRequest extends RestRequestBase {

    public GetFreeSpaceNumRequest(Context context, GetFreeSpaceNumCommand command) {
        super(context, command);
        setApi("/parking/getFreeSpaceNum");
        setResponseClazz(GetFreeSpaceNumRestResponse.class);
    }
}
