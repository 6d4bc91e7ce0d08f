package com.taltevo.android.message.conversation;

import android.view.View;

import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The input console of a group conversation's screen: while started it hears the group events that
 * MessageBlocker posts, and when the user is removed from the session's group the input is hidden
 * and the hint shown instead; when the user is added again the input comes back.
 */
public class Console {
    private final MessageSession messageSession;
    private final View inputView;
    private final View hintView;
    private boolean writable = true;

    public Console(MessageSession messageSession, View inputView, View hintView) {
        this.messageSession = messageSession;
        this.inputView = inputView;
        this.hintView = hintView;
    }

    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isWritable() {
        return writable;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokedByGroupManagerEvent(RevokedByGroupManagerEvent event) {
        if (isSessionGroup(event.groupId)) {
            setWritable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddByGroupManagerEvent(AddByGroupManagerEvent event) {
        if (isSessionGroup(event.groupId)) {
            setWritable(true);
        }
    }

    /**
     * Whether the session is the chat of the group.
     */
    private boolean isSessionGroup(long groupId) {
        return messageSession != null && messageSession.getSessionType() == MessageSessionType.GROUP_SESSION
                && String.valueOf(groupId).equals(messageSession.getParticipants().get(0).getChannelToken());
    }

    private void setWritable(boolean writable) {
        this.writable = writable;
        if (inputView != null) {
            inputView.setVisibility(writable ? View.VISIBLE : View.GONE);
        }
        if (hintView != null) {
            hintView.setVisibility(writable ? View.GONE : View.VISIBLE);
        }
    }
}
