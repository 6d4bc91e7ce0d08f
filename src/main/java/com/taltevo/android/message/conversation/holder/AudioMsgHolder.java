/*
 * Binds a voice message's AudioBody into a left or right audio layout, then answers taps by
 * playing the clip and long presses by offering resend and delete. renderContent stores a
 * ViewHolder as the content container's tag, and onContentClick reads that tag back, so a
 * container must be rendered before it is clicked. Resend and delete are handed to the
 * Conversation by the message's conversationMessageId.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.messaging.AudioBody;

import java.util.ArrayList;

/**
 * Renders voice messages in a conversation and offers resend and delete on them. Playback goes
 * through the shared PlayVoice taken from TaltevoApp.
 */
public class AudioMsgHolder extends GeneralMsgHolder {
    /**
     * Shared player from TaltevoApp; renderContent asks it to prepare each clip's URL and
     * onContentClick starts playback.
     */
    private PlayVoice playVoice;

    private class ViewHolder {
        TextView duration;
        ImageView imageView;

        private ViewHolder() {
        }
    }

    public AudioMsgHolder(Conversation conversation) {
        super(conversation);
        this.playVoice = TaltevoApp.getPlayVoice();
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup viewGroup) {
        // The tag is the ViewHolder cached on this container; when it is present, the views
        // inflated earlier are reused and nothing is inflated again.
        ViewHolder viewHolder = (ViewHolder) viewGroup.getTag();
        if (viewHolder != null) {
        } else {
            viewHolder = new ViewHolder();
            // Own messages use the right-hand layout and others the left; both layouts expose the
            // same two view ids, so the ViewHolder is filled the same way.
            if (generalMsg.myself) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversation_msg_holder_item_audio_right, viewGroup, false);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.message_item_content);
                viewHolder.duration = (TextView) view.findViewById(R.id.message_item_duration);
                viewGroup.addView(view);
                viewGroup.setTag(viewHolder);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversation_msg_holder_item_audio_left, viewGroup, false);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.message_item_content);
                viewHolder.duration = (TextView) view.findViewById(R.id.message_item_duration);
                viewGroup.addView(view);
                viewGroup.setTag(viewHolder);
            }
        }
        AudioBody audioBody = (AudioBody) generalMsg.body;
        // Preparation is requested on every render, before any tap, so the clip can be loaded
        // ahead of playback.
        this.playVoice.prepareLoad(audioBody.getUrl());
        String str = "";
        // A duration of 12 is shown as 12 followed by a double-quote mark; when Utils.isNullString
        // reports it empty the label is set to an empty string, which also clears text left by a
        // previously bound message.
        if (Utils.isNullString(audioBody.getDuration())) {
        } else {
            str = audioBody.getDuration() + "\"";
        }
        viewHolder.duration.setText(str);
    }

    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup viewGroup) {
        AudioBody audioBody = (AudioBody) generalMsg.body;
        ImageView imageView = ((ViewHolder) viewGroup.getTag()).imageView;
        PlayVoice playVoice2 = this.playVoice;
        String url = audioBody.getUrl();
        // Direction is 0 for own messages and 1 for others, matching the right and left layouts
        // chosen in renderContent; the same ImageView is passed for both view arguments.
        int direction = 0;
        if (generalMsg.myself) {
        } else {
            direction = 1;
        }
        playVoice2.play(url, imageView, imageView, direction, null);
    }

    @Override
    protected boolean onContentLongClick(final GeneralMsg generalMsg, ViewGroup viewGroup) {
        ArrayList arrayList = new ArrayList();
        // State 2 adds a resend entry with operation id 0; delete, with id 2, is always offered.
        if (generalMsg.state == 2) {
            arrayList.add(new GeneralMsgHolder.OperationItem(getString(R.string.context_menu_resend), 0));
        } else {
        }
        arrayList.add(new GeneralMsgHolder.OperationItem(getString(R.string.context_menu_delete), 2));
        GeneralMsgHolder.OnOperationSelectedListener listener = new GeneralMsgHolder.OnOperationSelectedListener() {
            {
            }

            @Override
            public void OnOperationSelected(GeneralMsgHolder.OperationItem item) {
                // generalMsg is read when an item is picked, not when the menu opened, so the
                // resend check below uses the state at that moment.
                switch (item.operationId) {
                    case 0:
                        // Only failed messages can be resent
                        if (generalMsg.state != 2) {
                            break;
                        }
                        AudioMsgHolder.this.getConversation().resendMessage(generalMsg.conversationMessageId);
                        break;
                    case 2:
                        AudioMsgHolder.this.getConversation().deleteMessage(generalMsg.conversationMessageId);
                        break;
                    default:
                        break;
                }
            }
        };
        showOperationDialog(arrayList, listener);
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * Asks for confirmation before resending; the dialog has an empty title, cancel only dismisses
     * it, and confirm resends by conversationMessageId. Unlike the long-press menu, no state check
     * is made here.
     */
    @Override
    protected void onRetryClicked(final GeneralMsg generalMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog.Builder title = builder.setTitle("");
        AlertDialog.Builder message = title.setMessage(getContext().getString(R.string.msg_retry_confirm));
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        AlertDialog.Builder negativeButton = message.setNegativeButton(R.string.button_cancel, cancelListener);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AudioMsgHolder.this.getConversation().resendMessage(generalMsg.conversationMessageId);
            }
        };
        AlertDialog.Builder positiveButton = negativeButton.setPositiveButton(R.string.button_confirm, confirmListener);
        AlertDialog create = positiveButton.create();
        create.show();
    }
}
