package com.taltevo.rest.rentalv2.admin;

/**
 * An attachment type a rental site asks for with its bills.
 */
public class AttachmentConfigDTO {
    private Byte attachmentType;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }
}
