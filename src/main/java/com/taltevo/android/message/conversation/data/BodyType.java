package com.taltevo.android.message.conversation.data;

/**
 * The kind of a message body (MessageDTO bodyType): plain text, a notification text, an image, a
 * voice clip, a rich link or an in-app link.
 */
public enum BodyType {
    TEXT("TEXT"),
    NOTIFY("NOTIFY"),
    IMAGE("IMAGE"),
    AUDIO("AUDIO"),
    LINK("LINK"),
    INNER_LINK("INNER_LINK"),
    UNKNOWN("UNKNOWN");

    private String code;

    BodyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static BodyType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (BodyType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
