/*
 * Builds the request that sends a ClaimAddressCommand to /address/claimAddressV2 and gives the
 * base request ClaimAddressV2RestResponse as the response type for that endpoint.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ClaimAddressCommand;
import com.taltevo.rest.address.ClaimAddressV2RestResponse;

public class ClaimAddressRequest extends RestRequestBase {
    public ClaimAddressRequest(Context context, ClaimAddressCommand cmd) {
        super(context, cmd);
        setApi("/address/claimAddressV2");
        setResponseClazz(ClaimAddressV2RestResponse.class);
    }
}
