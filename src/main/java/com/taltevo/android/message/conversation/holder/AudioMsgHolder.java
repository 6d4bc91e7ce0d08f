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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Renders voice messages in a conversation and offers resend and delete on them. Playback goes
 * through the shared PlayVoice taken from TaltevoApp.
 */
public class AudioMsgHolder extends GeneralMsgHolder {
    private static transient boolean[] $jacocoData;
    private PlayVoice playVoice;

    /**
     * Cached child views, stored as the tag of the content container.
     */
    private class ViewHolder {
        private static transient boolean[] $jacocoData;
        TextView duration;
        ImageView imageView;

        private ViewHolder() {
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[0] = true;
        }

        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(-3599042101316906425L, "com/taltevo/android/message/conversation/holder/AudioMsgHolder$ViewHolder", 2);
                $jacocoData = probes;
            }
            return probes;
        }
    }

    public AudioMsgHolder(Conversation conversation) {
        super(conversation);
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.playVoice = TaltevoApp.getPlayVoice();
        $jacocoInit[1] = true;
    }

    /**
     * The left or right layout is chosen only when the container has no tag yet. A container that
     * already holds a ViewHolder keeps the layout it was first inflated with, whatever myself says
     * now.
     */
    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup viewGroup) {
        boolean[] $jacocoInit = $jacocoInit();
        ViewHolder viewHolder = (ViewHolder) viewGroup.getTag();
        if (viewHolder != null) {
            $jacocoInit[2] = true;
        } else {
            $jacocoInit[3] = true;
            viewHolder = new ViewHolder();
            if (generalMsg.myself) {
                $jacocoInit[4] = true;
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversation_msg_holder_item_audio_right, viewGroup, false);
                $jacocoInit[5] = true;
                viewHolder.imageView = (ImageView) view.findViewById(R.id.message_item_content);
                $jacocoInit[7] = true;
                viewHolder.duration = (TextView) view.findViewById(R.id.message_item_duration);
                $jacocoInit[8] = true;
                viewGroup.addView(view);
                $jacocoInit[9] = true;
                viewGroup.setTag(viewHolder);
                $jacocoInit[10] = true;
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversation_msg_holder_item_audio_left, viewGroup, false);
                $jacocoInit[6] = true;
                viewHolder.imageView = (ImageView) view.findViewById(R.id.message_item_content);
                $jacocoInit[7] = true;
                viewHolder.duration = (TextView) view.findViewById(R.id.message_item_duration);
                $jacocoInit[8] = true;
                viewGroup.addView(view);
                $jacocoInit[9] = true;
                viewGroup.setTag(viewHolder);
                $jacocoInit[10] = true;
            }
        }
        AudioBody audioBody = (AudioBody) generalMsg.body;
        $jacocoInit[11] = true;
        // Loading is requested on every render, not only when the message is clicked.
        this.playVoice.prepareLoad(audioBody.getUrl());
        $jacocoInit[12] = true;
        String str = "";
        // An absent duration sets the label to an empty string, so a reused container never shows
        // the previous message's length. Otherwise a double quote is appended: a duration of "12"
        // shows as 12".
        if (Utils.isNullString(audioBody.getDuration())) {
            $jacocoInit[13] = true;
        } else {
            str = audioBody.getDuration() + "\"";
            $jacocoInit[14] = true;
        }
        viewHolder.duration.setText(str);
        $jacocoInit[15] = true;
    }

    /**
     * Relies on renderContent having tagged this container first; an untagged container throws
     * NullPointerException here.
     */
    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup viewGroup) {
        boolean[] $jacocoInit = $jacocoInit();
        AudioBody audioBody = (AudioBody) generalMsg.body;
        $jacocoInit[16] = true;
        ImageView imageView = ((ViewHolder) viewGroup.getTag()).imageView;
        $jacocoInit[17] = true;
        PlayVoice playVoice2 = this.playVoice;
        String url = audioBody.getUrl();
        // Direction is 0 for the user's own messages and 1 for received ones. The same ImageView
        // is passed for both view arguments of play.
        int direction = 0;
        if (generalMsg.myself) {
            $jacocoInit[18] = true;
        } else {
            $jacocoInit[19] = true;
            direction = 1;
        }
        playVoice2.play(url, imageView, imageView, direction, null);
        $jacocoInit[20] = true;
    }

    /**
     * Resend (operation id 0) is offered only when state is 2, while delete (id 2) is always
     * offered. Returns true to report the long click as handled.
     */
    @Override
    protected boolean onContentLongClick(final GeneralMsg generalMsg, ViewGroup viewGroup) {
        boolean[] $jacocoInit = $jacocoInit();
        ArrayList arrayList = new ArrayList();
        if (generalMsg.state == 2) {
            $jacocoInit[22] = true;
            arrayList.add(new GeneralMsgHolder.OperationItem(getString(R.string.context_menu_resend), 0));
            $jacocoInit[23] = true;
        } else {
            $jacocoInit[21] = true;
        }
        arrayList.add(new GeneralMsgHolder.OperationItem(getString(R.string.context_menu_delete), 2));
        $jacocoInit[24] = true;
        GeneralMsgHolder.OnOperationSelectedListener listener = new GeneralMsgHolder.OnOperationSelectedListener() {
            private static transient boolean[] $jacocoData;

            {
                $jacocoInit()[0] = true;
            }

            @Override
            public void OnOperationSelected(GeneralMsgHolder.OperationItem item) {
                boolean[] $jacocoInit = $jacocoInit();
                // State is read again when an item is picked, so a message that left state 2 while
                // the dialog was open is not resent.
                switch (item.operationId) {
                    case 0:
                        // Only failed messages can be resent
                        if (generalMsg.state != 2) {
                            $jacocoInit[2] = true;
                            break;
                        }
                        $jacocoInit[3] = true;
                        AudioMsgHolder.this.getConversation().resendMessage(generalMsg.conversationMessageId);
                        $jacocoInit[4] = true;
                        break;
                    case 2:
                        AudioMsgHolder.this.getConversation().deleteMessage(generalMsg.conversationMessageId);
                        $jacocoInit[5] = true;
                        break;
                    default:
                        $jacocoInit[1] = true;
                        break;
                }
                $jacocoInit[6] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-2266788596651920019L, "com/taltevo/android/message/conversation/holder/AudioMsgHolder$1", 7);
                    $jacocoData = probes;
                }
                return probes;
            }
        };
        showOperationDialog(arrayList, listener);
        $jacocoInit[25] = true;
        return true;
    }

    /**
     * Asks for confirmation under an empty title. Confirming resends whatever the message state is
     * at that moment, and cancel only dismisses the dialog.
     */
    @Override
    protected void onRetryClicked(final GeneralMsg generalMsg) {
        boolean[] $jacocoInit = $jacocoInit();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        $jacocoInit[26] = true;
        AlertDialog.Builder title = builder.setTitle("");
        $jacocoInit[27] = true;
        AlertDialog.Builder message = title.setMessage(getContext().getString(R.string.msg_retry_confirm));
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            private static transient boolean[] $jacocoData;

            {
                $jacocoInit()[0] = true;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                $jacocoInit()[1] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-8620273495533494370L, "com/taltevo/android/message/conversation/holder/AudioMsgHolder$3", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        };
        $jacocoInit[28] = true;
        AlertDialog.Builder negativeButton = message.setNegativeButton(R.string.button_cancel, cancelListener);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            private static transient boolean[] $jacocoData;

            {
                $jacocoInit()[0] = true;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                boolean[] $jacocoInit = $jacocoInit();
                AudioMsgHolder.this.getConversation().resendMessage(generalMsg.conversationMessageId);
                $jacocoInit[1] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(3383861968546723712L, "com/taltevo/android/message/conversation/holder/AudioMsgHolder$2", 2);
                    $jacocoData = probes;
                }
                return probes;
            }
        };
        $jacocoInit[29] = true;
        AlertDialog.Builder positiveButton = negativeButton.setPositiveButton(R.string.button_confirm, confirmListener);
        $jacocoInit[30] = true;
        AlertDialog create = positiveButton.create();
        $jacocoInit[31] = true;
        create.show();
        $jacocoInit[32] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-5679771456263389087L, "com/taltevo/android/message/conversation/holder/AudioMsgHolder", 33);
            $jacocoData = probes;
        }
        return probes;
    }
}
