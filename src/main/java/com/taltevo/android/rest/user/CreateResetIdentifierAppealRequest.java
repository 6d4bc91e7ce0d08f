/*
 * Sends the appeal command to /user/createResetIdentifierAppeal. It sets no response class, so the
 * reply is parsed with whatever type the base request uses by default.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.CreateResetIdentifierAppealCommand;

/**
 * <ul>
 *  <li>申诉更换手机号: /user/createResetIdentifierAppeal</li>
 * </ul>
 */
public class CreateResetIdentifierAppealRequest extends RestRequestBase {

    public CreateResetIdentifierAppealRequest(Context context, CreateResetIdentifierAppealCommand cmd) {
        super(context, cmd);
        setApi("/user/createResetIdentifierAppeal");
    }
}
