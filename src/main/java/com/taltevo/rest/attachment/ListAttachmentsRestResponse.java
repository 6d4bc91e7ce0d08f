/*
 * Wraps one ListAttachmentsResponse, a page of AttachmentDTO plus its next anchor, alongside the
 * fields inherited from RestResponseBase.
 */
package com.taltevo.rest.attachment;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listAttachments answer.
 */
public class ListAttachmentsRestResponse extends RestResponseBase {
    private ListAttachmentsResponse response;

    public ListAttachmentsResponse getResponse() {
        return response;
    }

    public void setResponse(ListAttachmentsResponse response) {
        this.response = response;
    }
}
