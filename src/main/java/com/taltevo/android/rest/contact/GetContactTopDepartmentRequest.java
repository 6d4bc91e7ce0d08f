package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;

/**
 * The top department of the signed-in user in an organization (/org/getContactTopDepartment): the contact screens
 * list its contacts first.
 */
public class GetContactTopDepartmentRequest extends RestRequestBase {

    public GetContactTopDepartmentRequest(Context context, GetContactTopDepartmentCommand cmd) {
        super(context, cmd);
        setApi("/org/getContactTopDepartment");
        setResponseClazz(GetContactTopDepartmentRestResponse.class);
    }
}
