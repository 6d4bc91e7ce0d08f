/*
 * Shows an attachment on a bill detail: its type code, text content and a resource link, a flatter
 * form than AttachmentDTO with no goods or user id lists, and no check between type and fields.
 */
package com.taltevo.rest.rentalv2;

/**
 * An attachment of a rental bill as the bill detail shows it.
 */
public class BillAttachmentDTO {
    private Byte attachmentType;
    private String content;
    private String resourceUrl;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
