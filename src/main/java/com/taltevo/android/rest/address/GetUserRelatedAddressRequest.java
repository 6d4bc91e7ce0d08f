/*
 * Builds the request that sends a GetUserRelatedAddressCommand to
 * /ui/user/getUserRelatedAddresses, an endpoint under the ui/user path rather than the address
 * path, with UserGetUserRelatedAddressesRestResponse as its response type.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetUserRelatedAddressCommand;
import com.taltevo.rest.ui.user.UserGetUserRelatedAddressesRestResponse;

public class GetUserRelatedAddressRequest extends RestRequestBase {
    public GetUserRelatedAddressRequest(Context context, GetUserRelatedAddressCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/getUserRelatedAddresses");
        setResponseClazz(UserGetUserRelatedAddressesRestResponse.class);
    }
}
