package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.organization.RejectForEnterpriseContactCommand;

/**
 * Turns down an application to be one of an enterprise's contacts (the answer to
 * /org/applyForEnterpriseContact); the reply carries no data.
 */
public class RejectForEnterpriseContactRequest extends RestRequestBase {

    public RejectForEnterpriseContactRequest(Context context, RejectForEnterpriseContactCommand cmd) {
        super(context, cmd);
        setApi("/org/rejectForEnterpriseContact");
        setResponseClazz(StringRestResponse.class);
    }
}
