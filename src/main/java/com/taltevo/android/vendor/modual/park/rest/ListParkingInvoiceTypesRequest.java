/*
 * Builds the invoice type list query: the constructor gives the context and
 * ListParkingInvoiceTypesCommand to RestRequestBase, then sets the
 * /parking/listParkingInvoiceTypes path and ListParkingInvoiceTypesRestResponse as the response
 * class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingInvoiceTypesCommand;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;

/**
 * 获取费用的发票支持类型列表
 */

public class ListParkingInvoiceTypesRequest extends RestRequestBase {

    public ListParkingInvoiceTypesRequest(Context context, ListParkingInvoiceTypesCommand command) {
        super(context, command);
        setApi("/parking/listParkingInvoiceTypes");
        setResponseClazz(ListParkingInvoiceTypesRestResponse.class);
    }
}
