/*
 * Wraps a SetPasswordCommand as a request to the /user/setPassword api, giving the Context and
 * command to RestRequestBase.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SetPasswordCommand;

/**
 * <ul>
 *  <li>修改密码: /user/setPassword</li>
 * </ul>
 */
public class SetPasswordRequest extends RestRequestBase {

    public SetPasswordRequest(Context context, SetPasswordCommand cmd) {
        super(context, cmd);
        setApi("/user/setPassword");
    }
}
