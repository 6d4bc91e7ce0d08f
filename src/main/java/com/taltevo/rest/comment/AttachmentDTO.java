/*
 * Describes a comment attachment by content type and two location strings. It shares its simple
 * name with com.taltevo.rest.attachment.AttachmentDTO, so code using both must qualify one.
 */
package com.taltevo.rest.comment;

/**
 * A file attached to a comment.
 */
public class AttachmentDTO {
    /**
     * Separate from contentUrl; nothing here derives one from the other, so each must be set on
     * its own.
     */
    private String contentUri;
    private String contentUrl;
    private String contentType;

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

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
