/*
 * Sends /parking/listCarBrands with no command object, unlike the orders request, and has
 * RestRequestBase parse the reply as ListCarBrandsRestResponse.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListCarBrandsRestResponse;

/**
 * 获取车辆品牌列表，每个品牌带着它的车系
 */
public class ListCarBrandsRequest extends RestRequestBase {

    public ListCarBrandsRequest(Context context) {
        super(context);
        setApi("/parking/listCarBrands");
        setResponseClazz(ListCarBrandsRestResponse.class);
    }
}
