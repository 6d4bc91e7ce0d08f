package com.taltevo.rest.activity;

import java.util.List;

/**
 * Payload of the listActivityAttachments answer: one page of attachments and the anchor of the next (null on the last).
 */
public class ListActivityAttachmentsResponse {
    private List<ActivityAttachmentDTO> attachments;
    private Long nextPageAnchor;

    public List<ActivityAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ActivityAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
