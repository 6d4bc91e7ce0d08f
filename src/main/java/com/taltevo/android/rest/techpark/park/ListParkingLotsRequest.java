/*
 * Only configures the base request: the ListParkingLotsCommand, the /parking/listParkingLots path
 * and ListParkingLotsRestResponse as the reply type; the lots are not cached here.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;

/**
 * 获取园区的停车场列表
 */
public class ListParkingLotsRequest extends RestRequestBase {

    public ListParkingLotsRequest(Context context, ListParkingLotsCommand command) {
        super(context, command);
        setApi("/parking/listParkingLots");
        setResponseClazz(ListParkingLotsRestResponse.class);
    }
}
