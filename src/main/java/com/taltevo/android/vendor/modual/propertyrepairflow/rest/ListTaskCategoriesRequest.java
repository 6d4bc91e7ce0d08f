/*
 * Builds the request that lists repair task categories from a ListTaskCategoriesCommand. The
 * command goes to the base class before the endpoint and response type are set.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListTaskCategoriesCommand;
import com.taltevo.rest.pmtask.ListTaskCategoriesRestResponse;

public class ListTaskCategoriesRequest extends RestRequestBase {
    public ListTaskCategoriesRequest(Context context, ListTaskCategoriesCommand command) {
        super(context, command);
        setApi("/pmtask/listTaskCategories");
        setResponseClazz(ListTaskCategoriesRestResponse.class);
    }

}
