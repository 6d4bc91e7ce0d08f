package com.taltevo.rest.comment;

/**
 * A file attached to a comment.
 */
public class AttachmentDTO {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
