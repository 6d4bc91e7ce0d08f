package com.taltevo.android.message.conversation.data;

/**
 * A row of table_session_store (see SessionStoreBuilder): one message session, as json.
 */
public class SessionStore {
    public int _id;
    public long loginAccount;
    public int tableVersion;
    public String sessionIdentifier;
    public String json;
}
