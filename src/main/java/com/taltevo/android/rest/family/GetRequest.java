/*
 * Sends a GetFamilyCommand to /family/get and reads the reply as GetRestResponse, leaving sending
 * and parsing to the base request.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.GetFamilyCommand;
import com.taltevo.rest.family.GetRestResponse;

public class GetRequest extends RestRequestBase {

	public GetRequest(Context context, GetFamilyCommand request) {
		super(context, request);
		setApi("/family/get");
		setResponseClazz(GetRestResponse.class);
	}
}
