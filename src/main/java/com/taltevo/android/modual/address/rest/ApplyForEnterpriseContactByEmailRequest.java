/*
 * Sends an ApplyForEnterpriseContactByEmailCommand to /org/applyForEnterpriseContactByEmail and
 * reads the reply as a plain RestResponseBase, because the call returns no typed payload.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;

public class ApplyForEnterpriseContactByEmailRequest extends RestRequestBase {
    public ApplyForEnterpriseContactByEmailRequest(Context context, ApplyForEnterpriseContactByEmailCommand command) {
        super(context, command);
        setApi("/org/applyForEnterpriseContactByEmail");
        setResponseClazz(RestResponseBase.class);
    }
}
