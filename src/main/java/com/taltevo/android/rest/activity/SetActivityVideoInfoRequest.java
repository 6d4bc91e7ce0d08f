/*
 * Binds the set-activity-video-info command to its server path and to the response class its reply
 * is read into.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.SetActivityVideoInfoCommand;
import com.taltevo.rest.activity.SetActivityVideoInfoRestResponse;

public class SetActivityVideoInfoRequest extends RestRequestBase {

	public SetActivityVideoInfoRequest(Context context, SetActivityVideoInfoCommand command) {
		super(context, command);
		
		// The reply type must match this endpoint's response shape.
		setApi("/activity/setActivityVideoInfo");
		setResponseClazz(SetActivityVideoInfoRestResponse.class);
	}
	
}
