/*
 * Carries the MessageDTO results of a fetch; the setter stores the caller's list reference and the
 * getter returns that same list, so outside changes show here.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * The result of a fetch message call.
 */
public class FetchMessageCommandResponse {
    private List<MessageDTO> messages;

    public List<MessageDTO> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageDTO> messages) {
        this.messages = messages;
    }
}
