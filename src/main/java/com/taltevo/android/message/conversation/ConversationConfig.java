package com.taltevo.android.message.conversation;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * What a conversation screen shows: its message session, whether leaving it goes back to the main
 * screen, and whether time hints and the history divider are shown between messages. Passed to
 * the screen as json in the extra key_config.
 */
public class ConversationConfig {
    public MessageSession messageSession;
    public boolean back2main;
    public boolean showExtraInfo = true;

    public static String toJson(ConversationConfig config) {
        return GsonHelper.toJson(config);
    }

    public static ConversationConfig fromJson(String json) {
        return GsonHelper.fromJson(json, ConversationConfig.class);
    }
}
