/*
 * Sends the command to /ui/user/getContactInfoByUserId, and the base request parses the reply into
 * UserGetContactInfoByUserIdRestResponse, the type a callback casts the response to.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;

/**
 * A user's contact card in an organization, by user id (/ui/user/getContactInfoByUserId).
 */
public class GetContactInfoByUserIdRequest extends RestRequestBase {

    public GetContactInfoByUserIdRequest(Context context, GetContactInfoByUserIdCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/getContactInfoByUserId");
        setResponseClazz(UserGetContactInfoByUserIdRestResponse.class);
    }
}
