/*
 * Builds the card request type list query for /parking/listParkingCardRequestTypes with
 * ListParkingCardRequestTypesRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;

/**
 * 获取园区的制卡申请类型列表
 */
public class ListParkingCardRequestTypesRequest extends RestRequestBase {

    /**
     * The command is typed as Object, so any value is accepted and handed to RestRequestBase
     * unchecked.
     */
    public ListParkingCardRequestTypesRequest(Context context, Object command) {
        super(context, command);
        setApi("/parking/listParkingCardRequestTypes");
        setResponseClazz(ListParkingCardRequestTypesRestResponse.class);
    }
}
