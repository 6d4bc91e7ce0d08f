package com.taltevo.rest.enterprise;

/**
 * An enterprise attachment as the server describes it: the URL of the picture.
 */
public class EnterpriseAttachmentDTO {
    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
