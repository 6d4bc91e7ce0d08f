/*
 * Posts a StatPostLogCommand to /stat/event/postLog, setting only the endpoint; method and
 * response handling are whatever RestRequestBase provides.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.statistics.event.StatPostLogCommand;

public class PostLogRequest extends RestRequestBase {
    public PostLogRequest(Context context, StatPostLogCommand request) {
        super(context, request);
        setApi("/stat/event/postLog");
    }
}
