package com.taltevo.android.message.conversation.holder;

import com.taltevo.rest.messaging.MessageDTO;

/**
 * The data of one message row for a GeneralMsgHolder: the message, its body parsed for its body
 * type, and its stored state.
 */
public class GeneralMsg {
    /** The _id of the message in table_conversation_message. */
    public int conversationMessageId;
    public MessageDTO messageDTO;
    /** The parsed body: a String, ImageBody, AudioBody, RichLinkDTO or InnerLinkBody. */
    public Object body;
    /** Sent by the signed-in user. */
    public boolean myself;
    public boolean isRemote;
    /** 1 sending, 2 failed, 3 sent. */
    public int state;
}
