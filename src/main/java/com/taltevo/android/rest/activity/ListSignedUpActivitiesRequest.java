/*
 * Only configures the base request: the caller's ListSignedUpActivitiesCommand, the
 * /activity/listSignedUpActivities path and ListSignedUpActivitiesRestResponse as the type the
 * reply is parsed into, with no caching or post-processing of the page.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListSignedUpActivitiesCommand;
import com.taltevo.rest.activity.ListSignedUpActivitiesRestResponse;

/**
 * One page of the activities the signed-in user signed up to ("/activity/listSignedUpActivities").
 */
public class ListSignedUpActivitiesRequest extends RestRequestBase {

    public ListSignedUpActivitiesRequest(Context context, ListSignedUpActivitiesCommand command) {
        super(context, command);
        setApi("/activity/listSignedUpActivities");
        setResponseClazz(ListSignedUpActivitiesRestResponse.class);
    }
}
