package com.taltevo.android.message.conversation.holder;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Conversation;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Renders a text divider row in the message list from a DividerMsg item.
 */
public class DividerHolder extends MessagePackageHolder {
    private static transient boolean[] $jacocoData;

    private class ViewHolder {
        private static transient boolean[] $jacocoData;
        TextView textView;

        private ViewHolder() {
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[0] = true;
        }

        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(-8690252106118237801L, "com/taltevo/android/message/conversation/holder/DividerHolder$ViewHolder", 2);
                $jacocoData = probes;
            }
            return probes;
        }
    }

    public DividerHolder(Conversation conversation) {
        super(conversation);
        $jacocoInit()[0] = true;
    }

    /**
     * obj must be a DividerMsg. A reused view must carry the ViewHolder tag set below, since both
     * casts are made without a check.
     */
    @Override
    public View render(Object obj, View view, ViewGroup viewGroup) {
        boolean[] $jacocoInit = $jacocoInit();
        DividerMsg dividerMsg = (DividerMsg) obj;
        if (view == null) {
            $jacocoInit[1] = true;
            ViewHolder viewHolder = new ViewHolder();
            $jacocoInit[2] = true;
            view = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_item_divider, viewGroup, false);
            $jacocoInit[3] = true;
            viewHolder.textView = (TextView) view.findViewById(R.id.message_item_content_text);
            $jacocoInit[4] = true;
            view.setTag(viewHolder);
            $jacocoInit[5] = true;
        } else {
            $jacocoInit[6] = true;
        }
        ViewHolder viewHolder2 = (ViewHolder) view.getTag();
        // Both branches set a background, so a recycled view never keeps the previous divider's
        // one. A null id gives a transparent background.
        if (dividerMsg.getBackgroundId() != null) {
            $jacocoInit[7] = true;
            viewHolder2.textView.setBackgroundResource(dividerMsg.getBackgroundId().intValue());
            $jacocoInit[8] = true;
        } else {
            viewHolder2.textView.setBackgroundResource(android.R.color.transparent);
            $jacocoInit[9] = true;
        }
        // Text color is likewise set on both paths, so recycled views are reset. A null text color
        // falls back to light gray.
        if (dividerMsg.getTextColor() != null) {
            $jacocoInit[10] = true;
            viewHolder2.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_white));
            $jacocoInit[11] = true;
        } else {
            viewHolder2.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_gray_light));
            $jacocoInit[12] = true;
        }
        viewHolder2.textView.setText(dividerMsg.getText());
        $jacocoInit[13] = true;
        return view;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(8258701280517187272L, "com/taltevo/android/message/conversation/holder/DividerHolder", 14);
            $jacocoData = probes;
        }
        return probes;
    }
}
