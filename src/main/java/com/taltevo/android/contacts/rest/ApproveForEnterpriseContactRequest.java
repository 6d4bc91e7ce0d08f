package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.organization.ApproveForEnterpriseContactCommand;

/**
 * Accepts an application to be one of an enterprise's contacts (the answer to
 * /org/applyForEnterpriseContact); the reply carries no data.
 */
public class ApproveForEnterpriseContactRequest extends RestRequestBase {

    public ApproveForEnterpriseContactRequest(Context context, ApproveForEnterpriseContactCommand cmd) {
        super(context, cmd);
        setApi("/org/approveForEnterpriseContact");
        setResponseClazz(StringRestResponse.class);
    }
}
