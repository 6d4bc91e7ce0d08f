/*
 * A request type whose only work is in its constructor: it hands the PunchClockCommand to
 * RestRequestBase and sets the API path, leaving sending to the caller.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

/**
 * Posts a punch to /techpark/punch/punchClock.
 */
public class PunchClockRequest extends RestRequestBase {

    public PunchClockRequest(Context context, PunchClockCommand command) {
        super(context, command);

        setApi("/techpark/punch/punchClock");
    }
}
