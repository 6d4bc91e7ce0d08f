/*
 * Renders DividerMsg items as a single line of text in the divider layout, reusing a recycled view
 * and its tagged ViewHolder when one is passed in.
 */
package com.taltevo.android.message.conversation.holder;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Conversation;

public class DividerHolder extends MessagePackageHolder {
    private class ViewHolder {
        TextView textView;

        private ViewHolder() {
        }
    }

    public DividerHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    public View render(Object obj, View view, ViewGroup viewGroup) {
        DividerMsg dividerMsg = (DividerMsg) obj;
        // A null view means there is nothing to recycle, so a new one is inflated and its TextView
        // cached in the tag; otherwise the existing tag is read below.
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_item_divider, viewGroup, false);
            viewHolder.textView = (TextView) view.findViewById(R.id.message_item_content_text);
            view.setTag(viewHolder);
        } else {
        }
        ViewHolder viewHolder2 = (ViewHolder) view.getTag();
        // Each property is set on both branches so a recycled view never keeps the background or
        // color of the item it showed before.
        if (dividerMsg.getBackgroundId() != null) {
            viewHolder2.textView.setBackgroundResource(dividerMsg.getBackgroundId().intValue());
        } else {
            viewHolder2.textView.setBackgroundResource(android.R.color.transparent);
        }
        // Only whether a text color is set matters: any non-null value gives white and null gives
        // light gray; the Integer itself is not used.
        if (dividerMsg.getTextColor() != null) {
            viewHolder2.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_white));
        } else {
            viewHolder2.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_gray_light));
        }
        viewHolder2.textView.setText(dividerMsg.getText());
        return view;
    }
}
