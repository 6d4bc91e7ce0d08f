package com.taltevo.android.message.conversation.data;

/**
 * A row of table_conversation_message (see ConversationMessageBuilder): one message of a session
 * as stored on the device, with the message itself as json.
 */
public class ConversationMessage {
    public int _id;
    public long loginAccount;
    public int tableVersion;
    public String sessionIdentifier;
    public long sender;
    public String bodyType;
    public long storeSequence;
    public long createTime;
    /** Received from the server rather than sent from this device. */
    public boolean isRemote;
    /** For a message sent from this device: 1 sending, 2 failed, 3 sent. */
    public int state;
    public boolean isRead;
    public String json;
}
