/*
 * Submits a ResetPasswordCommand to /user/resetPassword and parses the reply as a
 * StringRestResponse, with no extra result handling.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.ResetPasswordCommand;

public class ResetPasswordRequest extends RestRequestBase {

    public ResetPasswordRequest(Context context, ResetPasswordCommand cmd) {
        super(context, cmd);
        setApi("/user/resetPassword");
        setResponseClazz(StringRestResponse.class);
    }

}
