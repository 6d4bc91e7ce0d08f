/*
 * Binds an ApproveMemberCommand to the /family/approveMember endpoint and parses the reply as a
 * StringRestResponse; nothing extra is done once the result arrives.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.family.ApproveMemberCommand;

public class ApproveMemberRequest extends RestRequestBase {

	public ApproveMemberRequest(Context context, ApproveMemberCommand request) {
		super(context, request);
		setApi("/family/approveMember");
		setResponseClazz(StringRestResponse.class);
	}
}
