/*
 * Asks for the current user's info. When a non-null UserInfo comes back, it is passed to
 * UserCacheSupport.update.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

/**
 * <ul>
 *  <li>获取当前用户信息: /user/getUserInfo</li>
 * </ul>
 * The user's info is written to the user cache when it arrives.
 */
public class GetUserInfoRequest extends RestRequestBase {

    public GetUserInfoRequest(Context context) {
        // The request carries a null command, so the call names no user.
        super(context, null);
        setApi("/user/getUserInfo");
        setResponseClazz(GetUserInfoRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        UserInfo userInfo = ((GetUserInfoRestResponse) getRestResponse()).getResponse();
        // An empty answer leaves the cached user as it was.
        if (userInfo != null) {
            UserCacheSupport.update(getContext(), userInfo);
        }
    }
}
