package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Maps rows of table_message_snapshot to MessageSnapshot and back. The INDEX_ constants,
 * PROJECTION order and the column order in the create statement must all agree, so adding a column
 * means changing all three together.
 */
public class MessageSnapshotBuilder {
    private static transient boolean[] $jacocoData;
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
     * Because of "if not exists", running this on every open leaves an existing table and its rows
     * untouched. It also never alters the columns of an older table.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_message_snapshot ( _id integer primary key autoincrement, login_account bigint, table_version integer, title text, content text, state integer, icon text, icon_background integer, unread_count integer, time bigint, weight integer, type integer, key text, object text, peer_channel_token bigint, is_mute int, message_type text  );";
    public static final String TABLE_NAME = "table_message_snapshot";

    /**
     * Expects a cursor positioned on a row from a query made with PROJECTION. Columns are read by
     * literal position 0 to 16, so any other column order fills the wrong fields.
     */
    public static MessageSnapshot build(Cursor cursor) {
        boolean[] $jacocoInit = $jacocoInit();
        MessageSnapshot messageSnapshot = new MessageSnapshot();
        $jacocoInit[1] = true;
        messageSnapshot._id = cursor.getInt(0);
        $jacocoInit[2] = true;
        messageSnapshot.loginAccount = cursor.getLong(1);
        $jacocoInit[3] = true;
        messageSnapshot.tableVersion = cursor.getInt(2);
        $jacocoInit[4] = true;
        messageSnapshot.title = cursor.getString(3);
        $jacocoInit[5] = true;
        messageSnapshot.content = cursor.getString(4);
        $jacocoInit[6] = true;
        messageSnapshot.state = cursor.getInt(5);
        $jacocoInit[7] = true;
        messageSnapshot.icon = cursor.getString(6);
        $jacocoInit[8] = true;
        messageSnapshot.iconBackground = cursor.getInt(7);
        $jacocoInit[9] = true;
        messageSnapshot.unreadCount = cursor.getInt(8);
        $jacocoInit[10] = true;
        messageSnapshot.time = cursor.getLong(9);
        $jacocoInit[11] = true;
        messageSnapshot.weight = cursor.getInt(10);
        $jacocoInit[12] = true;
        // The stored integer is turned back into the enum through fromCode, the reverse of getCode
        // in toContentValues.
        messageSnapshot.type = MessageSnapshotType.fromCode(cursor.getInt(11));
        $jacocoInit[13] = true;
        messageSnapshot.key = cursor.getString(12);
        $jacocoInit[14] = true;
        messageSnapshot.object = cursor.getString(13);
        $jacocoInit[15] = true;
        messageSnapshot.peerChannelToken = cursor.getLong(14);
        boolean isMute = false;
        $jacocoInit[16] = true;
        int muteFlag = cursor.getInt(15);
        // Only exactly 1 counts as muted. A stored 0 or any other value reads as not muted.
        if (muteFlag == 1) {
            isMute = true;
            $jacocoInit[17] = true;
        } else {
            $jacocoInit[18] = true;
        }
        messageSnapshot.isMute = isMute;
        $jacocoInit[19] = true;
        messageSnapshot.messageType = cursor.getString(16);
        $jacocoInit[20] = true;
        return messageSnapshot;
    }

    /**
     * Leaves out _id, so an insert gets an autoincrement key and an update never rewrites it. type
     * must be non-null, because its code is read without a check and a null type throws
     * NullPointerException.
     */
    public static ContentValues toContentValues(MessageSnapshot messageSnapshot) {
        boolean[] $jacocoInit = $jacocoInit();
        ContentValues contentValues = new ContentValues();
        $jacocoInit[21] = true;
        contentValues.put("login_account", Long.valueOf(messageSnapshot.loginAccount));
        $jacocoInit[22] = true;
        contentValues.put(KEY_TABLE_VERSION, Integer.valueOf(messageSnapshot.tableVersion));
        $jacocoInit[23] = true;
        contentValues.put("title", messageSnapshot.title);
        $jacocoInit[24] = true;
        contentValues.put("content", messageSnapshot.content);
        $jacocoInit[25] = true;
        contentValues.put(KEY_STATE, Integer.valueOf(messageSnapshot.state));
        $jacocoInit[26] = true;
        contentValues.put(KEY_ICON, messageSnapshot.icon);
        $jacocoInit[27] = true;
        contentValues.put(KEY_ICON_BACKGROUND, Integer.valueOf(messageSnapshot.iconBackground));
        $jacocoInit[28] = true;
        contentValues.put(KEY_UNREAD_COUNT, Integer.valueOf(messageSnapshot.unreadCount));
        $jacocoInit[29] = true;
        contentValues.put("time", Long.valueOf(messageSnapshot.time));
        $jacocoInit[30] = true;
        contentValues.put(KEY_WEIGHT, Integer.valueOf(messageSnapshot.weight));
        $jacocoInit[31] = true;
        contentValues.put("type", Integer.valueOf(messageSnapshot.type.getCode()));
        $jacocoInit[32] = true;
        contentValues.put("key", messageSnapshot.key);
        $jacocoInit[33] = true;
        contentValues.put("object", messageSnapshot.object);
        $jacocoInit[34] = true;
        contentValues.put("peer_channel_token", Long.valueOf(messageSnapshot.peerChannelToken));
        // The boolean is stored as 1 or 0 in the is_mute int column, which matches the check in
        // build.
        int muteFlag = 0;
        $jacocoInit[35] = true;
        if (messageSnapshot.isMute) {
            $jacocoInit[36] = true;
            muteFlag = 1;
        } else {
            $jacocoInit[37] = true;
        }
        contentValues.put("is_mute", Integer.valueOf(muteFlag));
        $jacocoInit[38] = true;
        contentValues.put("message_type", messageSnapshot.messageType);
        $jacocoInit[39] = true;
        return contentValues;
    }

    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // The count 41 must cover every probe index used in this class, 0 through 40.
            probes = Offline.getProbes(-4846544823128442222L, "com/taltevo/android/message/conversation/data/MessageSnapshotBuilder", 41);
            $jacocoData = probes;
        }
        return probes;
    }

    static {
        boolean[] $jacocoInit = $jacocoInit();
        PROJECTION = new String[]{"_id", "login_account", KEY_TABLE_VERSION, "title", "content", KEY_STATE, KEY_ICON, KEY_ICON_BACKGROUND, KEY_UNREAD_COUNT, "time", KEY_WEIGHT, "type", "key", "object", "peer_channel_token", "is_mute", "message_type"};
        $jacocoInit[40] = true;
    }

    public MessageSnapshotBuilder() {
        $jacocoInit()[0] = true;
    }
}
