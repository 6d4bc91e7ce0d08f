package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.conversation.MessagePackage;

/**
 * A conversation message cached under its Path, with the message package made from it for the
 * list. mDataVersion changes whenever the message does.
 */
public class PathObject {
    private static long sVersionSerial = 0;

    public long mDataVersion;
    private final Path path;
    private ConversationMessage conversationMessage;
    private MessagePackage messagePackage;

    public PathObject(Path path, long version) {
        this.path = path;
        this.mDataVersion = version;
        path.setObject(this);
    }

    public static synchronized long nextVersionNumber() {
        return ++sVersionSerial;
    }

    public Path getPath() {
        return path;
    }

    public ConversationMessage getConversationMessage() {
        return conversationMessage;
    }

    public void setConversationMessage(ConversationMessage conversationMessage) {
        this.conversationMessage = conversationMessage;
    }

    public MessagePackage getMessagePackage() {
        return messagePackage;
    }

    public void setMessagePackage(MessagePackage messagePackage) {
        this.messagePackage = messagePackage;
    }
}
