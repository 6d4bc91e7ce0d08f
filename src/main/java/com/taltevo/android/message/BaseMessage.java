package com.taltevo.android.message;

/**
 * A row of table_base_message (see BaseMessageBuilder): the latest message fetched for an app id,
 * whose store sequence is where the next fetch starts.
 */
public class BaseMessage {
    public int _id;
    public long loginAccount;
    public int tableVersion;
    public long appId;
    public long storeSequence;
    public String json;
}
