/*
 * Bean describing one attachment by content type, URI, URL and metadata, all kept as plain
 * strings.
 */
package com.taltevo.rest.forum;

/**
 * A file attached to a post, an approval form or a flow step.
 */
public class AttachmentDTO {
    private String contentType;
    /**
     * contentUri and contentUrl are separate strings set independently, and nothing in this bean
     * keeps the two in step.
     */
    private String contentUri;
    private String contentUrl;
    /**
     * Metadata is one opaque string, and this bean does not parse it.
     */
    private String metadata;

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

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
