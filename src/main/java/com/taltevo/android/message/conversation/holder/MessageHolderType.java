package com.taltevo.android.message.conversation.holder;

/**
 * The kind of holder that renders a row of the conversation list: one per message body type, the
 * time hint and the history divider.
 */
public enum MessageHolderType {
    TIME_HINT,
    DIVIDER,
    TEXT,
    NOTIFY,
    IMAGE,
    AUDIO,
    LINK,
    INNER_LINK,
    UNSUPPORTED
}
