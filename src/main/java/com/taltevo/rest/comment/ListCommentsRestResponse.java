/*
 * Adds to the RestResponseBase envelope a response field that holds the listed CommentDTOs, stored
 * and returned as the same list reference.
 */
package com.taltevo.rest.comment;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * REST envelope of the listComments answer.
 */
public class ListCommentsRestResponse extends RestResponseBase {
    private List<CommentDTO> response;

    public List<CommentDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CommentDTO> response) {
        this.response = response;
    }
}
