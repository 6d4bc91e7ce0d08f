/*
 * Points the base request at /parking/listParkingCardRequests with the caller's command and parses
 * the list of applications as ListParkingCardRequestsRestResponse. This class adds no caching or
 * post-processing.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;

/**
 * 获取用户的月卡申请列表
 */
public class ListParkingCardRequestsRequest extends RestRequestBase {

    public ListParkingCardRequestsRequest(Context context, ListParkingCardRequestsCommand command) {
        super(context, command);
        setApi("/parking/listParkingCardRequests");
        setResponseClazz(ListParkingCardRequestsRestResponse.class);
    }
}
