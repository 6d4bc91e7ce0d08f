/*
 * Asks /user/resendVerificationCodeByIdentifierAndAppKey to send a verification code again for the
 * identifier in the command, without setting a response class.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ResendVerificationCodeByIdentifierCommand;

public class ResendByVerifyCodeByIdentifierAndAppKeyRequest extends RestRequestBase {

    public ResendByVerifyCodeByIdentifierAndAppKeyRequest(Context context, ResendVerificationCodeByIdentifierCommand cmd) {
        super(context, cmd);
        setApi("/user/resendVerificationCodeByIdentifierAndAppKey");
    }
}
