package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.CreateSignupOrderV2Command;
import com.taltevo.rest.activity.CreateSignupOrderV2RestResponse;

/**
 * Creates the payment order of a paid activity's sign-up ("/activity/createSignupOrderV2"); the answer is the order
 * to pay (PreOrderDTO).
 */
public class CreateSignupOrderV2Request extends RestRequestBase {

    public CreateSignupOrderV2Request(Context context, CreateSignupOrderV2Command command) {
        super(context, command);
        setApi("/activity/createSignupOrderV2");
        setResponseClazz(CreateSignupOrderV2RestResponse.class);
    }
}
