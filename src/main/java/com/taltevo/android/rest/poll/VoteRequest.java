/*
 * Posts a PollVoteCommand to "/poll/vote" with VoteRestResponse as the reply type.
 */
package com.taltevo.android.rest.poll;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.poll.PollVoteCommand;
import com.taltevo.rest.poll.VoteRestResponse;

public class VoteRequest extends RestRequestBase {

    public VoteRequest(Context context, PollVoteCommand request) {
        super(context, request);
        setApi("/poll/vote");
        setResponseClazz(VoteRestResponse.class);
    }

    /**
     * The override only calls the base version, so a vote reply gets the default background
     * handling.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
