/*
 * Maps rows of table_message_snapshot between SQLite and MessageSnapshot objects. SQL_CREATE_TABLE
 * defines the table, and PROJECTION lists its seventeen columns in one fixed order. build reads a
 * cursor by position in that same order, so a cursor must be queried with PROJECTION before it is
 * passed to build. toContentValues goes the other way for inserts and updates and leaves out _id,
 * so the autoincrement key assigns it. The INDEX_ constants name the same positions that build
 * uses as literals, and the KEY_ constants name the columns.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

public class MessageSnapshotBuilder {
    /**
     * Positions within PROJECTION; each must equal the index build reads for that column. For
     * example, INDEX_IS_MUTE 15 is the sixteenth PROJECTION entry, is_mute.
     */
    public static final int INDEX_CONTENT = 4;
    public static final int INDEX_ICON = 6;
    public static final int INDEX_ICON_BACKGROUND = 7;
    public static final int INDEX_ID = 0;
    public static final int INDEX_IS_MUTE = 15;
    public static final int INDEX_KEY = 12;
    public static final int INDEX_LOGIN_ACCOUNT = 1;
    public static final int INDEX_MESSAGE_TYPE = 16;
    public static final int INDEX_OBJECT = 13;
    public static final int INDEX_PEER_CHANNEL_TOKEN = 14;
    public static final int INDEX_STATE = 5;
    public static final int INDEX_TABLE_VERSION = 2;
    public static final int INDEX_TIME = 9;
    public static final int INDEX_TITLE = 3;
    public static final int INDEX_TYPE = 11;
    public static final int INDEX_UNREAD_COUNT = 8;
    public static final int INDEX_WEIGHT = 10;
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ICON = "icon";
    public static final String KEY_ICON_BACKGROUND = "icon_background";
    public static final String KEY_ID = "_id";
    public static final String KEY_IS_MUTE = "is_mute";
    public static final String KEY_KEY = "key";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_MESSAGE_TYPE = "message_type";
    public static final String KEY_OBJECT = "object";
    public static final String KEY_PEER_CHANNEL_TOKEN = "peer_channel_token";
    public static final String KEY_STATE = "state";
    public static final String KEY_TABLE_VERSION = "table_version";
    public static final String KEY_TIME = "time";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_UNREAD_COUNT = "unread_count";
    public static final String KEY_WEIGHT = "weight";
    public static final String[] PROJECTION;
    /**
     * The if not exists clause lets this run on every database open without failing once the table
     * is there; is_mute holds 1 or 0 and type holds the code of a MessageSnapshotType.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_message_snapshot ( _id integer primary key autoincrement, login_account bigint, table_version integer, title text, content text, state integer, icon text, icon_background integer, unread_count integer, time bigint, weight integer, type integer, key text, object text, peer_channel_token bigint, is_mute int, message_type text  );";
    public static final String TABLE_NAME = "table_message_snapshot";

    /**
     * Reads the row the cursor currently points at; the caller positions the cursor and keeps
     * ownership of it, since this neither moves nor closes it.
     */
    public static MessageSnapshot build(Cursor cursor) {
        MessageSnapshot messageSnapshot = new MessageSnapshot();
        messageSnapshot._id = cursor.getInt(0);
        messageSnapshot.loginAccount = cursor.getLong(1);
        messageSnapshot.tableVersion = cursor.getInt(2);
        messageSnapshot.title = cursor.getString(3);
        messageSnapshot.content = cursor.getString(4);
        messageSnapshot.state = cursor.getInt(5);
        messageSnapshot.icon = cursor.getString(6);
        messageSnapshot.iconBackground = cursor.getInt(7);
        messageSnapshot.unreadCount = cursor.getInt(8);
        messageSnapshot.time = cursor.getLong(9);
        messageSnapshot.weight = cursor.getInt(10);
        // The stored integer is turned back into a MessageSnapshotType through fromCode, the
        // reverse of the getCode call in toContentValues.
        messageSnapshot.type = MessageSnapshotType.fromCode(cursor.getInt(11));
        messageSnapshot.key = cursor.getString(12);
        messageSnapshot.object = cursor.getString(13);
        messageSnapshot.peerChannelToken = cursor.getLong(14);
        boolean isMute = false;
        // Only exactly 1 counts as muted; 0 or any other stored value, say 2, gives isMute false.
        int muteFlag = cursor.getInt(15);
        if (muteFlag == 1) {
            isMute = true;
        } else {
        }
        messageSnapshot.isMute = isMute;
        messageSnapshot.messageType = cursor.getString(16);
        return messageSnapshot;
    }

    /**
     * Builds the column values for writing a snapshot. _id is not put, so an insert gets a fresh
     * autoincrement id and an update leaves the row's id unchanged.
     */
    public static ContentValues toContentValues(MessageSnapshot messageSnapshot) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("login_account", Long.valueOf(messageSnapshot.loginAccount));
        contentValues.put(KEY_TABLE_VERSION, Integer.valueOf(messageSnapshot.tableVersion));
        contentValues.put("title", messageSnapshot.title);
        contentValues.put("content", messageSnapshot.content);
        contentValues.put(KEY_STATE, Integer.valueOf(messageSnapshot.state));
        contentValues.put(KEY_ICON, messageSnapshot.icon);
        contentValues.put(KEY_ICON_BACKGROUND, Integer.valueOf(messageSnapshot.iconBackground));
        contentValues.put(KEY_UNREAD_COUNT, Integer.valueOf(messageSnapshot.unreadCount));
        contentValues.put("time", Long.valueOf(messageSnapshot.time));
        contentValues.put(KEY_WEIGHT, Integer.valueOf(messageSnapshot.weight));
        // type must not be null here, since getCode is called on it.
        contentValues.put("type", Integer.valueOf(messageSnapshot.type.getCode()));
        contentValues.put("key", messageSnapshot.key);
        contentValues.put("object", messageSnapshot.object);
        contentValues.put("peer_channel_token", Long.valueOf(messageSnapshot.peerChannelToken));
        // The boolean is stored as 1 for muted and 0 otherwise, matching what build reads back.
        int muteFlag = 0;
        if (messageSnapshot.isMute) {
            muteFlag = 1;
        } else {
        }
        contentValues.put("is_mute", Integer.valueOf(muteFlag));
        contentValues.put("message_type", messageSnapshot.messageType);
        return contentValues;
    }

    static {
        // Order matters: build and the INDEX_ constants read columns by these positions, so adding
        // a column anywhere but the end shifts every later index.
        PROJECTION = new String[]{"_id", "login_account", KEY_TABLE_VERSION, "title", "content", KEY_STATE, KEY_ICON, KEY_ICON_BACKGROUND, KEY_UNREAD_COUNT, "time", KEY_WEIGHT, "type", "key", "object", "peer_channel_token", "is_mute", "message_type"};
    }

    public MessageSnapshotBuilder() {
    }
}
