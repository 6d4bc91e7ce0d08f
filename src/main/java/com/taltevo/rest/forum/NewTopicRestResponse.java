package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the newTopic answer: the post as created.
 */
public class NewTopicRestResponse extends RestResponseBase {
    private PostDTO response;

    public PostDTO getResponse() {
        return response;
    }

    public void setResponse(PostDTO response) {
        this.response = response;
    }
}
