package com.taltevo.android.message.conversation.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Conversation;

/**
 * Renders a text message, or, for a message of a kind the app can't show, the "unsupported" text.
 */
public class TextMsgHolder extends OperableMsgHolder {
    private final boolean unsupported;

    public TextMsgHolder(Conversation conversation) {
        this(conversation, false);
    }

    public TextMsgHolder(Conversation conversation, boolean unsupported) {
        super(conversation);
        this.unsupported = unsupported;
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup layout) {
        // The text view is inflated once per container and kept as its tag.
        TextView textView = (TextView) layout.getTag();
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(layout.getContext()).inflate(R.layout.conversation_msg_holder_item_text, layout, false);
            layout.addView(textView);
            layout.setTag(textView);
        }
        textView.setText(unsupported ? getString(R.string.conversation_snapshot_type_unsupport) : textOf(generalMsg));
    }

    private static String textOf(GeneralMsg generalMsg) {
        return generalMsg.body == null ? "" : String.valueOf(generalMsg.body);
    }

    @Override
    protected String getCopyText(GeneralMsg generalMsg) {
        return unsupported ? null : textOf(generalMsg);
    }

    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup layout) {
    }
}
