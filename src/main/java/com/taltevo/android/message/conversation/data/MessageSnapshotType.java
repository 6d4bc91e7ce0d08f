package com.taltevo.android.message.conversation.data;

/**
 * The kind of a row of the session list (table_message_snapshot, column type).
 */
public enum MessageSnapshotType {
    /** The summary of a message session, keyed by its session identifier. */
    MESSAGE_SESSION(1);

    private int code;

    MessageSnapshotType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static MessageSnapshotType fromCode(int code) {
        for (MessageSnapshotType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
