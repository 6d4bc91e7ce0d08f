package com.taltevo.android.message.conversation.data;

/**
 * A row of table_assist_info (see AssistInfoBuilder): one tag key/value pair, such as a user's
 * name or a group's avatar, kept for a message session.
 */
public class AssistInfo {
    public int _id;
    public long loginAccount;
    public int tableVersion;
    /** The session identifier and tag key together, the key a pair is looked up by. */
    public String shortKey;
    public String sessionIdentifier;
    public String tagKey;
    public String tagValue;
}
