/*
 * Turns an array of MessagePackage into list rows for a conversation screen. setPackages stores
 * the array and refreshes the list; getItemViewType and getView then read each package's type.
 * Time hints, notify messages and the divider are drawn by one shared DividerHolder. Every other
 * type is drawn by the holder registered for it in the constructor. Each non-divider row gets a
 * view type for its type and side, so a recycled view always comes from a row of the same kind.
 */
package com.taltevo.android.message.conversation.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.holder.AudioMsgHolder;
import com.taltevo.android.message.conversation.holder.DividerHolder;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.ImageMsgHolder;
import com.taltevo.android.message.conversation.holder.LinkMsgHolder;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.message.conversation.holder.MessagePackageHolder;
import com.taltevo.android.message.conversation.holder.TextMsgHolder;

import java.util.EnumMap;

/**
 * The rows of a conversation: each MessagePackage is rendered by the holder of its type. Time hints,
 * notify messages and the history divider are divider rows; a message row keeps the side (own or
 * received) it was built for, so the two sides are separate view types.
 */
public class ConversationAdapter extends BaseAdapter {
    /**
     * Divider rows use slot 0, so message view types start at 1.
     */
    private static final int VIEW_TYPE_DIVIDER = 0;

    private final Conversation conversation;
    private final DividerHolder dividerHolder;
    /**
     * LINK and INNER_LINK share a single LinkMsgHolder instance. Any non-divider type that getView
     * reaches must have an entry here.
     */
    private final EnumMap<MessageHolderType, MessagePackageHolder> holders = new EnumMap<>(MessageHolderType.class);
    private MessagePackage[] packages = new MessagePackage[0];

    public ConversationAdapter(Conversation conversation) {
        this.conversation = conversation;
        this.dividerHolder = new DividerHolder(conversation);
        holders.put(MessageHolderType.TEXT, new TextMsgHolder(conversation));
        holders.put(MessageHolderType.IMAGE, new ImageMsgHolder(conversation));
        holders.put(MessageHolderType.AUDIO, new AudioMsgHolder(conversation));
        LinkMsgHolder linkMsgHolder = new LinkMsgHolder(conversation);
        holders.put(MessageHolderType.LINK, linkMsgHolder);
        holders.put(MessageHolderType.INNER_LINK, linkMsgHolder);
        // UNSUPPORTED messages are drawn by a second TextMsgHolder, built with the extra true
        // argument.
        holders.put(MessageHolderType.UNSUPPORTED, new TextMsgHolder(conversation, true));
    }

    public void setPackages(MessagePackage[] packages) {
        // A null array is replaced by an empty one, so getCount can never throw. Any other array
        // is kept by reference and is not copied.
        this.packages = packages == null ? new MessagePackage[0] : packages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packages.length;
    }

    @Override
    public MessagePackage getItem(int position) {
        return packages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static boolean isDivider(MessageHolderType type) {
        return type == MessageHolderType.TIME_HINT || type == MessageHolderType.DIVIDER || type == MessageHolderType.NOTIFY;
    }

    @Override
    public int getViewTypeCount() {
        // One divider slot plus two slots (received, own) per enum constant. The highest index
        // getItemViewType returns is 2 × count, which stays below this total.
        return 1 + MessageHolderType.values().length * 2;
    }

    @Override
    public int getItemViewType(int position) {
        MessagePackage pack = getItem(position);
        if (isDivider(pack.getType())) {
            return VIEW_TYPE_DIVIDER;
        }
        // Non-divider packages must carry a GeneralMsg, whose myself flag picks the side.
        boolean myself = ((GeneralMsg) pack.getData()).myself;
        // For example, a type with ordinal 3 gives 7 when received and 8 when sent by the user.
        return 1 + pack.getType().ordinal() * 2 + (myself ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessagePackage pack = getItem(position);
        switch (pack.getType()) {
            case TIME_HINT:
                // TIME_HINT data is a boxed Long timestamp. It is wrapped in a DividerMsg together
                // with its conversation-formatted text.
                long time = (Long) pack.getData();
                return dividerHolder.render(new DividerMsg(null, null, time,
                        MessageUtils.getConversationTime(conversation.getContext(), time)), convertView, parent);
            case NOTIFY:
                Object body = ((GeneralMsg) pack.getData()).body;
                // A null notify body becomes an empty string, so the divider text is never the
                // word "null".
                return dividerHolder.render(new DividerMsg(body == null ? "" : String.valueOf(body)), convertView, parent);
            case DIVIDER:
                // DIVIDER data is passed to the holder as it is.
                return dividerHolder.render(pack.getData(), convertView, parent);
            default:
                return holders.get(pack.getType()).render(pack.getData(), convertView, parent);
        }
    }
}
