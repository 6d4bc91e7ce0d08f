/*
 * Builds the long-press menu of a message row from its copy text and its state, and routes the
 * chosen operation to the Conversation by the message's stored id. Subclasses supply the copy text
 * by overriding getCopyText; resend and delete go through Conversation.resendMessage and
 * deleteMessage. The resend icon's tap goes through a confirmation dialog instead of the menu.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * A message row whose long press offers copy (for a text), resend (for a failed message) and delete,
 * and whose resend icon asks to send the message again, as AudioMsgHolder does for voice messages.
 */
abstract class OperableMsgHolder extends GeneralMsgHolder {
    /** Operation ids, as AudioMsgHolder numbers them. */
    static final int OPERATION_RESEND = 0;
    static final int OPERATION_COPY = 1;
    static final int OPERATION_DELETE = 2;

    OperableMsgHolder(Conversation conversation) {
        super(conversation);
    }

    /**
     * The text that copy puts on the clipboard; null when the message offers no copy.
     */
    protected String getCopyText(GeneralMsg generalMsg) {
        // The default offers no copy item; TextMsgHolder overrides this.
        return null;
    }

    @Override
    protected boolean onContentLongClick(final GeneralMsg generalMsg, ViewGroup layout) {
        List<OperationItem> operations = new ArrayList<>();
        // Read once and kept final so the dialog listener copies the same text that decided
        // whether the copy item appeared.
        final String copyText = getCopyText(generalMsg);
        if (copyText != null) {
            operations.add(new OperationItem(getString(R.string.phone_dialog_copy), OPERATION_COPY));
        }
        // State 2 marks a failed send, so only a failed message gets the resend item; the menu
        // order is copy, resend, delete.
        if (generalMsg.state == 2) {
            operations.add(new OperationItem(getString(R.string.context_menu_resend), OPERATION_RESEND));
        }
        // Delete is offered for every message.
        operations.add(new OperationItem(getString(R.string.context_menu_delete), OPERATION_DELETE));
        showOperationDialog(operations, new OnOperationSelectedListener() {
            @Override
            public void OnOperationSelected(OperationItem item) {
                switch (item.operationId) {
                    case OPERATION_COPY:
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, copyText));
                        }
                        break;
                    case OPERATION_RESEND:
                        // Only failed messages can be resent.
                        if (generalMsg.state == 2) {
                            getConversation().resendMessage(generalMsg.conversationMessageId);
                        }
                        break;
                    case OPERATION_DELETE:
                        getConversation().deleteMessage(generalMsg.conversationMessageId);
                        break;
                    default:
                        break;
                }
            }
        });
        // Returning true consumes the long press.
        return true;
    }

    @Override
    protected void onRetryClicked(final GeneralMsg generalMsg) {
        // The retry icon asks for confirmation first; cancel does nothing, and confirm resends by
        // the stored id without checking the state.
        new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage(getContext().getString(R.string.msg_retry_confirm))
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getConversation().resendMessage(generalMsg.conversationMessageId);
                    }
                })
                .create()
                .show();
    }
}
