package com.taltevo.android.message.conversation.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.message.conversation.Conversation;

/**
 * Renders the data of one kind of MessagePackage into a row of a conversation's list.
 */
public abstract class MessagePackageHolder {
    protected Conversation conversation;

    public MessagePackageHolder(Conversation conversation) {
        this.conversation = conversation;
    }

    public Context getContext() {
        return conversation.getContext();
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * @param item        the package's data
     * @param convertView a row view to reuse, or null
     * @param parent      the list
     */
    public abstract View render(Object item, View convertView, ViewGroup parent);
}
