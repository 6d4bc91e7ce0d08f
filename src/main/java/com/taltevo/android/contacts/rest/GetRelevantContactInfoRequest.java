package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

/**
 * A contact's card in an organization (/ui/user/getRelevantContactInfo): by its detail id, or the signed-in user's
 * own card when no detail id is given.
 */
public class GetRelevantContactInfoRequest extends RestRequestBase {

    public GetRelevantContactInfoRequest(Context context, GetRelevantContactInfoCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/getRelevantContactInfo");
        setResponseClazz(UserGetRelevantContactInfoRestResponse.class);
    }
}
