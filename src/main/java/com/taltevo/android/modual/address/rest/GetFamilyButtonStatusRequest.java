/*
 * Calls /ui/user/getFamilyButtonStatus with any request object as its body and parses the reply as
 * a UserGetFamilyButtonStatusRestResponse.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserGetFamilyButtonStatusRestResponse;

public class GetFamilyButtonStatusRequest extends RestRequestBase {

    public GetFamilyButtonStatusRequest(Context context, Object requestObject) {
        super(context, requestObject);

        setApi("/ui/user/getFamilyButtonStatus");
        setResponseClazz(UserGetFamilyButtonStatusRestResponse.class);
    }
}
