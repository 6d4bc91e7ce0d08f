package com.taltevo.android.volley.vendor.impl;

import com.android.volley.Request;
import com.taltevo.android.volley.VolleyTrigger;

/**
 * Queues the app's volley requests under a tag (usually the screen that made them), so that they can be cancelled
 * together.
 */
public class RestRequestManager {

    public static void addRequest(Request<?> request, Object tag) {
        if (request == null) {
            return;
        }
        if (tag != null) {
            request.setTag(tag);
        }
        VolleyTrigger.getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        if (tag != null) {
            VolleyTrigger.getRequestQueue().cancelAll(tag);
        }
    }
}
