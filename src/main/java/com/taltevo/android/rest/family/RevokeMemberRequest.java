package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.family.RevokeMemberCommand;

/**
 * Sends a RevokeMemberCommand to /family/revokeMember: the member leaves the family (a member removed, or an
 * application turned down); the reply carries no data.
 */
public class RevokeMemberRequest extends RestRequestBase {

    public RevokeMemberRequest(Context context, RevokeMemberCommand request) {
        super(context, request);
        setApi("/family/revokeMember");
        setResponseClazz(StringRestResponse.class);
    }
}
