/*
 * Sends an IncreasePostViewCountCommand to /forum/increasePostViewCount and parses the reply as
 * IncreasePostViewCountRestResponse, adding no local handling of the result.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.IncreasePostViewCountCommand;
import com.taltevo.rest.forum.IncreasePostViewCountRestResponse;

public class IncreasePostViewCountRequest extends RestRequestBase {

	public IncreasePostViewCountRequest(Context context, IncreasePostViewCountCommand request) {
		super(context, request);
		setApi("/forum/increasePostViewCount");
		setResponseClazz(IncreasePostViewCountRestResponse.class);
	}
}
