/*
 * Holds an attachment's content type and content URI as two plain strings, with a getter and a
 * setter for each and no checks.
 */
package com.taltevo.rest.comment;

/**
 * A file to attach to a new comment.
 */
public class AttachmentDescriptor {
    private String contentType;
    private String contentUri;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }
}
