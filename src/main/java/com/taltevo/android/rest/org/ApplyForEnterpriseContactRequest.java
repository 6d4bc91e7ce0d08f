package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;

/**
 * Applies to join an enterprise as one of its contacts (/org/applyForEnterpriseContact); the reply carries no data.
 */
public class ApplyForEnterpriseContactRequest extends RestRequestBase {

    public ApplyForEnterpriseContactRequest(Context context, CreateOrganizationMemberCommand cmd) {
        super(context, cmd);
        setApi("/org/applyForEnterpriseContact");
        setResponseClazz(RestResponseBase.class);
    }
}
