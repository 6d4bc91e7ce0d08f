/*
 * Only configures the base request for one page of an activity's roster: the command, the
 * /activity/listActivityRosters path and ListActivityRostersRestResponse as the reply type, with
 * nothing cached here.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityRostersCommand;
import com.taltevo.rest.activity.ListActivityRostersRestResponse;

/**
 * One page of an activity's sign-ups ("/activity/listActivityRosters").
 */
public class ListActivityRostersRequest extends RestRequestBase {

    public ListActivityRostersRequest(Context context, ListActivityRostersCommand command) {
        super(context, command);
        setApi("/activity/listActivityRosters");
        setResponseClazz(ListActivityRostersRestResponse.class);
    }
}
