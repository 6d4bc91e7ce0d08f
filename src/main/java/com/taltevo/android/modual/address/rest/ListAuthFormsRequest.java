/*
 * Calls /ui/user/listAuthForms with any request object as its body and parses the reply as a
 * UserListAuthFormsRestResponse.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;

public class ListAuthFormsRequest extends RestRequestBase {

    public ListAuthFormsRequest(Context context, Object requestObject) {
        super(context, requestObject);
        setApi("/ui/user/listAuthForms");
        setResponseClazz(UserListAuthFormsRestResponse.class);
    }
}
