/*
 * Converts conversation messages between the table_conversation_message table and
 * ConversationMessage objects, and refreshes objects already cached on a Path. build reads a
 * cursor whose columns follow PROJECTION, and toContentValues produces insert or update values.
 * loadOrUpdate either builds a new PathObject from the cursor or overwrites the cached message's
 * fields, bumping the object's data version when the helper reports a change. Booleans are stored
 * as the integers 1 and 0 in both directions.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

public class ConversationMessageBuilder {

    public static final String TABLE_NAME = "table_conversation_message";

    /*
     * Identifier for column _id.
     */
    public static final String KEY_ID = "_id";

    /*
     * Identifier for column login_account.
     */
    public static final String KEY_LOGIN_ACCOUNT = "login_account";

    /*
     * Identifier for column table_version.
     */
    public static final String KEY_TABLE_VERSION = "table_version";

    /*
     * Identifier for column session_identifier.
     */
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";

    /*
     * Identifier for column sender.
     */
    public static final String KEY_SENDER = "sender";

    /*
     * Identifier for column body type.
     */
    public static final String KEY_BODY_TYPE = "body_type";

    /*
     * Identifier for column store_sequence.
     */
    public static final String KEY_STORE_SEQUENCE = "store_sequence";

    /*
     * Identifier for column create_time.
     */
    public static final String KEY_CREATE_TIME = "create_time";

    /*
     * Identifier for column is_remote.
     */
    public static final String KEY_IS_REMOTE = "is_remote";

    /*
     * Identifier for column state.
     */
    public static final String KEY_STATE = "state";

    /*
     * Identifier for column is_read.
     */
    public static final String KEY_IS_READ = "is_read";

    /*
     * Identifier for column message json.
     */
    public static final String KEY_JSON = "json";

    /**
     * The schema mirrors PROJECTION column for column. is_remote and is_read are integer columns
     * holding 1 for true and 0 for false, and json is kept as text alongside the separate columns.
     */
    public static final String SQL_CREATE_TABLE =
            "create table if not exists " + TABLE_NAME + " ( "
                    + KEY_ID + " integer primary key autoincrement, "
                    + KEY_LOGIN_ACCOUNT + " bigint, "
                    + KEY_TABLE_VERSION + " integer, "
                    + KEY_SESSION_IDENTIFIER + " text, "
                    + KEY_SENDER + " bigint, "
                    + KEY_BODY_TYPE + " text, "
                    + KEY_STORE_SEQUENCE + " bigint, "
                    + KEY_CREATE_TIME + " bigint, "
                    + KEY_IS_REMOTE + " integer, "
                    + KEY_STATE + " integer, "
                    + KEY_IS_READ + " integer, "
                    + KEY_JSON + " text "
                    + ");";

    public static final String[] PROJECTION = new String[] {
            KEY_ID,
            KEY_LOGIN_ACCOUNT,
            KEY_TABLE_VERSION,
            KEY_SESSION_IDENTIFIER,
            KEY_SENDER,
            KEY_BODY_TYPE,
            KEY_STORE_SEQUENCE,
            KEY_CREATE_TIME,
            KEY_IS_REMOTE,
            KEY_STATE,
            KEY_IS_READ,
            KEY_JSON
    };

    /**
     * These are private positions in PROJECTION, used by build and loadOrUpdate. Each must match
     * its column's slot: PROJECTION[11] is json, so INDEX_JSON is 11. They assume the cursor was
     * queried with PROJECTION.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_LOGIN_ACCOUNT = 1;
    private static final int INDEX_TABLE_VERSION = 2;
    private static final int INDEX_SESSION_IDENTIFIER = 3;
    private static final int INDEX_SENDER = 4;
    private static final int INDEX_BODY_TYPE = 5;
    private static final int INDEX_STORE_SEQUENCE = 6;
    private static final int INDEX_CREATE_TIME = 7;
    private static final int INDEX_IS_REMOTE = 8;
    private static final int INDEX_STATE = 9;
    private static final int INDEX_IS_READ = 10;
    private static final int INDEX_JSON = 11;

    /**
     * Reads all twelve projected columns, including _id, into a new ConversationMessage. The
     * cursor must already be positioned on a row.
     */
    public static ConversationMessage build(Cursor cursor) {
        ConversationMessage conversationMessage = new ConversationMessage();
        conversationMessage._id = cursor.getInt(INDEX_ID);
        conversationMessage.loginAccount = cursor.getLong(INDEX_LOGIN_ACCOUNT);
        conversationMessage.tableVersion = cursor.getInt(INDEX_TABLE_VERSION);
        conversationMessage.sessionIdentifier = cursor.getString(INDEX_SESSION_IDENTIFIER);
        conversationMessage.sender = cursor.getLong(INDEX_SENDER);
        conversationMessage.bodyType = cursor.getString(INDEX_BODY_TYPE);
        conversationMessage.storeSequence = cursor.getLong(INDEX_STORE_SEQUENCE);
        conversationMessage.createTime = cursor.getLong(INDEX_CREATE_TIME);
        // Only a stored 1 yields true. A 0, or any other integer such as 2, reads as false.
        conversationMessage.isRemote = 1 == cursor.getInt(INDEX_IS_REMOTE);
        conversationMessage.state = cursor.getInt(INDEX_STATE);
        conversationMessage.isRead = 1 == cursor.getInt(INDEX_IS_READ);
        conversationMessage.json = cursor.getString(INDEX_JSON);
        return conversationMessage;
    }

    /**
     * Writes every field except _id, so an insert gets a fresh autoincrement key and an update
     * leaves the row's key as it is. Booleans become 1 or 0 to match what build expects.
     */
    public static ContentValues toContentValues(ConversationMessage conversationMessage) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_LOGIN_ACCOUNT, conversationMessage.loginAccount);
        contentValues.put(KEY_TABLE_VERSION, conversationMessage.tableVersion);
        contentValues.put(KEY_SESSION_IDENTIFIER, conversationMessage.sessionIdentifier);
        contentValues.put(KEY_SENDER, conversationMessage.sender);
        contentValues.put(KEY_BODY_TYPE, conversationMessage.bodyType);
        contentValues.put(KEY_STORE_SEQUENCE, conversationMessage.storeSequence);
        contentValues.put(KEY_CREATE_TIME, conversationMessage.createTime);
        contentValues.put(KEY_IS_REMOTE, conversationMessage.isRemote ? 1 : 0);
        contentValues.put(KEY_STATE, conversationMessage.state);
        contentValues.put(KEY_IS_READ, conversationMessage.isRead ? 1 : 0);
        contentValues.put(KEY_JSON, conversationMessage.json);
        return contentValues;
    }

    /**
     * Returns the PathObject cached on the path, or creates one when the path has none. A new
     * object takes a fresh version number and a message built from the cursor. An existing object
     * keeps its ConversationMessage instance, and each of its fields is passed through one
     * UpdateHelper together with the cursor value. Code holding that instance therefore sees the
     * new values.
     */
    public static PathObject loadOrUpdate(Path path, Cursor cursor) {
        PathObject iPathObject = path.getObject();
        if(iPathObject == null) {
            ConversationMessage conversationMessage = build(cursor);
            iPathObject = new PathObject(path, PathObject.nextVersionNumber());
            iPathObject.setConversationMessage(conversationMessage);
        } else {
            ConversationMessage conversationMessage = iPathObject.getConversationMessage();
            // One helper instance receives all twelve field updates. Its isUpdated result after
            // the last one decides whether the object is marked as changed.
            UpdateHelper helper = new UpdateHelper();
            conversationMessage._id = helper.update(conversationMessage._id, cursor.getInt(INDEX_ID));
            conversationMessage.loginAccount = helper.update(conversationMessage.loginAccount, cursor.getLong(INDEX_LOGIN_ACCOUNT));
            conversationMessage.tableVersion = helper.update(conversationMessage.tableVersion, cursor.getInt(INDEX_TABLE_VERSION));
            conversationMessage.sessionIdentifier = helper.update(conversationMessage.sessionIdentifier, cursor.getString(INDEX_SESSION_IDENTIFIER));
            conversationMessage.sender = helper.update(conversationMessage.sender, cursor.getLong(INDEX_SENDER));
            conversationMessage.bodyType = helper.update(conversationMessage.bodyType, cursor.getString(INDEX_BODY_TYPE));
            conversationMessage.storeSequence = helper.update(conversationMessage.storeSequence, cursor.getLong(INDEX_STORE_SEQUENCE));
            conversationMessage.createTime = helper.update(conversationMessage.createTime, cursor.getLong(INDEX_CREATE_TIME));
            conversationMessage.isRemote = helper.update(conversationMessage.isRemote, 1 == cursor.getInt(INDEX_IS_REMOTE));
            conversationMessage.state = helper.update(conversationMessage.state, cursor.getInt(INDEX_STATE));
            conversationMessage.isRead = helper.update(conversationMessage.isRead, 1 == cursor.getInt(INDEX_IS_READ));
            conversationMessage.json = helper.update(conversationMessage.json, cursor.getString(INDEX_JSON));
            // When the helper reports a change, the object takes a new data version and its cached
            // message package is set to null. When nothing changed, both are left as they were, so
            // the version only moves when the helper reports a change.
            if(helper.isUpdated()) {
                iPathObject.mDataVersion = PathObject.nextVersionNumber();
                iPathObject.setMessagePackage(null);
            }
        }
        return iPathObject;
    }
}
