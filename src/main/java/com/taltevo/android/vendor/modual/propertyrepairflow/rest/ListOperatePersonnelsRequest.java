/*
 * Builds the request that lists operating personnel for repair tasks. The constructor hands the
 * command to the base class, then sets the pmtask endpoint and its response type.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListOperatePersonnelsCommand;
import com.taltevo.rest.pmtask.ListOperatePersonnelsRestResponse;

public class ListOperatePersonnelsRequest extends RestRequestBase {
    public ListOperatePersonnelsRequest(Context context, ListOperatePersonnelsCommand command) {
        super(context, command);
        setApi("/pmtask/listOperatePersonnels");
        setResponseClazz(ListOperatePersonnelsRestResponse.class);
    }
}
