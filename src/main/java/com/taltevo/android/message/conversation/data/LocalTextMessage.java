package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.rest.messaging.MessageDTO;

/**
 * Sends a text. The message is stored locally first, then posted as it was stored.
 */
public class LocalTextMessage extends LocalMessage {

    private String text;

    public LocalTextMessage(Conversation conversation, MessageSession messageSession) {
        super(conversation, messageSession);
    }

    public LocalTextMessage setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public void execute() {
        // Does nothing unless setText was called with some text first.
        if (text == null || text.isEmpty()) {
            return;
        }
        MessageDTO messageDTO = createMessageDTO();
        messageDTO.setBodyType(BodyType.TEXT.getCode());
        messageDTO.setBody(text);
        ConversationMessage item = insertMessageDTO(messageDTO);
        sendOut(item);
    }

    @Override
    public void onResend(ConversationMessage item) {
        sendOut(item);
    }
}
