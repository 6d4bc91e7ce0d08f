/*
 * Numbers six attachment kinds 1 to 6 with no 0; fromCode scans values() and returns the matching
 * constant, or null for null or any code outside 1 to 6, so 5 gives GOOD_ITEM and 7 gives null.
 */
package com.taltevo.rest.rentalv2.admin;

/**
 * The kinds of rental bill attachment.
 */
public enum AttachmentType {
    TEXT_REMARK((byte) 1),
    LICENSE_NUMBER((byte) 2),
    SHOW_CONTENT((byte) 3),
    ATTACHMENT((byte) 4),
    GOOD_ITEM((byte) 5),
    RECOMMEND_USER((byte) 6);

    private byte code;

    AttachmentType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static AttachmentType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (AttachmentType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
