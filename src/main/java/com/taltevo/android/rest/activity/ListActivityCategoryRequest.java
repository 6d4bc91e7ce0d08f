/*
 * Binds the list-activity-category command, taken from the ui package, to its server path and
 * response class.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;

public class ListActivityCategoryRequest extends RestRequestBase {
	
	public ListActivityCategoryRequest(Context context, ListActivityCategoryCommand command) {
		super(context, command);
		
		// Paired with ListActivityCategoryRestResponse below; changing one means checking the
		// other.
		setApi("/activity/listActivityCategory");
		setResponseClazz(ListActivityCategoryRestResponse.class);
	}
}
