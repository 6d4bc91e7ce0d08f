package com.taltevo.rest.forum;

/**
 * A file attached to an organization or a post, as the server describes it.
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
