/*
 * Binds the list-activity-categories command to its server path and names the response class its
 * reply is read into.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityCategoriesCommand;
import com.taltevo.rest.activity.ListActivityCategoriesRestResponse;

public class ListActivityCategoriesRequest extends RestRequestBase {
	
    public ListActivityCategoriesRequest(Context context, ListActivityCategoriesCommand command) {
        super(context, command);
        
        // Each request subclass differs only in these two settings.
        setApi("/activity/listActivityCategories");
        setResponseClazz(ListActivityCategoriesRestResponse.class);
    }
}
