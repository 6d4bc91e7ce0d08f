/*
 * Builds the request that sends a CreateServiceAddressCommand to /address/createServiceAddress,
 * using the plain RestResponseBase as the response type because no endpoint-specific response
 * class is set.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CreateServiceAddressCommand;

public class CreateServiceAddressRequest extends RestRequestBase {
    public CreateServiceAddressRequest(Context context, CreateServiceAddressCommand cmd) {
        super(context, cmd);
        setApi("/address/createServiceAddress");
        setResponseClazz(RestResponseBase.class);
    }
}
