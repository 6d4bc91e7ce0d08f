package com.taltevo.rest.attachment;

import java.util.List;

/**
 * Payload of the listAttachments answer: one page of attachments and the anchor of the next (null on the last).
 */
public class ListAttachmentsResponse {
    private List<AttachmentDTO> attachments;
    private Long nextPageAnchor;

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
