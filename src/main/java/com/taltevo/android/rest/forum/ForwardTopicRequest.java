/*
 * Posts a ForwardTopicCommand to /forum/forwardTopic and reads the reply as a LongRestResponse,
 * with no cache changes on the client.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.forum.ForwardTopicCommand;

public class ForwardTopicRequest extends RestRequestBase {

	public ForwardTopicRequest(Context context, ForwardTopicCommand request) {
		super(context, request);
		setApi("/forum/forwardTopic");
		setResponseClazz(LongRestResponse.class);
	}
}
