package com.taltevo.android.modual.report.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.FeedbackCommand;

/**
 * Sends "/user/feedback": a report (or other feedback) of the user's about a target. The answer carries nothing the
 * screen reads.
 */
public class FeedbackRequest extends RestRequestBase {

    public FeedbackRequest(Context context, FeedbackCommand cmd) {
        super(context, cmd);
        setApi("/user/feedback");
    }
}
