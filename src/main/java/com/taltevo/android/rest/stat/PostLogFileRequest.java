/*
 * Posts a StatPostLogFileCommand to /stat/event/postLogFile; it sets no response class or method
 * and adds no background step of its own.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.statistics.event.StatPostLogFileCommand;

public class PostLogFileRequest extends RestRequestBase {
    public PostLogFileRequest(Context context, StatPostLogFileCommand request) {
        super(context, request);
        setApi("/stat/event/postLogFile");
    }
}
