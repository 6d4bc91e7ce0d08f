package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.NewTopicCommand;
import com.taltevo.rest.forum.NewTopicRestResponse;

/**
 * Posts a new topic (/forum/newTopic); the answer is the post as created.
 */
public class NewTopicRequest extends RestRequestBase {

    public NewTopicRequest(Context context, NewTopicCommand cmd) {
        super(context, cmd);
        setApi("/forum/newTopic");
        setResponseClazz(NewTopicRestResponse.class);
    }
}
