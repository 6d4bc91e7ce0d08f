/*
 * Pairs the fields inherited from RestResponseBase with one ListActivityAttachmentsResponse
 * payload, kept in a single field that the setter fills and the getter returns unchanged.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listActivityAttachments answer.
 */
public class ListActivityAttachmentsRestResponse extends RestResponseBase {
    private ListActivityAttachmentsResponse response;

    public ListActivityAttachmentsResponse getResponse() {
        return response;
    }

    public void setResponse(ListActivityAttachmentsResponse response) {
        this.response = response;
    }
}
