package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SetUserInfoCommand;

/**
 * <ul>
 *  <li>修改用户信息: /user/setUserInfo</li>
 * </ul>
 * The caller updates the user cache once the server has taken the change.
 */
public class SetUserInfoRequest extends RestRequestBase {

    public SetUserInfoRequest(Context context, SetUserInfoCommand cmd) {
        super(context, cmd);
        setApi("/user/setUserInfo");
    }
}
