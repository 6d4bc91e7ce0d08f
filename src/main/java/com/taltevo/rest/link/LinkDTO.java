package com.taltevo.rest.link;

/**
 * A link as the server describes it.
 */
public class LinkDTO {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
