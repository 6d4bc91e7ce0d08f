/*
 * Wraps the CommentDTO returned for an added comment, beside the fields inherited from
 * RestResponseBase.
 */
package com.taltevo.rest.comment;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the addComment answer.
 */
public class AddCommentRestResponse extends RestResponseBase {
    private CommentDTO response;

    public CommentDTO getResponse() {
        return response;
    }

    public void setResponse(CommentDTO response) {
        this.response = response;
    }
}
