/*
 * Sends a PollShowResultCommand to "/poll/showResult" through the base request and registers
 * ShowResultRestResponse as the reply type; all other behaviour comes from RestRequestBase.
 */
package com.taltevo.android.rest.poll;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.poll.PollShowResultCommand;
import com.taltevo.rest.poll.ShowResultRestResponse;

public class ShowPollResultRequest extends RestRequestBase {

    public ShowPollResultRequest(Context context, PollShowResultCommand request) {
        super(context, request);
        setApi("/poll/showResult");
        setResponseClazz(ShowResultRestResponse.class);
    }

}
