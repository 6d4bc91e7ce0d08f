package com.taltevo.android.message;

import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * Receives the messages that MessageReceiver fetched for an app id.
 */
public interface AppMessageListener {
    void onMessage(List<MessageDTO> messages);
}
