/*
 * Sends a VerifyResetIdentifierCodeCommand to the reset-code verification endpoint. Unlike the
 * neighbouring requests, it sets no response class, so reply parsing is left to the base class.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

/**
 * <ul>
 *  <li>验证重置密码验证码: /user/verifyResetIdentifierCode</li>
 * </ul>
 */
public class VerifyResetIdentifierCodeRequest extends RestRequestBase {

    public VerifyResetIdentifierCodeRequest(Context context, VerifyResetIdentifierCodeCommand request) {
        super(context, request);
        setApi("/user/verifyResetIdentifierCode");
    }
}
