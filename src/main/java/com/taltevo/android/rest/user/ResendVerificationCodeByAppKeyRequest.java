/*
 * Posts a ResendVerificationCodeCommand to /user/resendVerificationCodeByAppKey to send a
 * verification code again, with no response class set.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ResendVerificationCodeCommand;

public class ResendVerificationCodeByAppKeyRequest extends RestRequestBase {

    public ResendVerificationCodeByAppKeyRequest(Context context, ResendVerificationCodeCommand cmd) {
        super(context, cmd);
        setApi("/user/resendVerificationCodeByAppKey");
    }

}
