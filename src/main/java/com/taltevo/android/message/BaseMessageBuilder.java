/*
 * Maps BaseMessage objects to and from rows of one SQLite table. SQL_CREATE_TABLE defines the
 * columns, PROJECTION lists them in a fixed order, build reads a cursor row by column position,
 * and toContentValues produces the column values for an insert or update. The INDEX constants must
 * match the PROJECTION order, or build fills fields from the wrong columns.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.database.Cursor;

public class BaseMessageBuilder {

    public static final String TABLE_NAME = "table_base_message";
    public static final String KEY_ID = "_id";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_TABLE_VERSION = "table_version";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";
    public static final String KEY_JSON = "json";

    /**
     * The database assigns _id through autoincrement; the bigint columns hold the long fields of
     * BaseMessage.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ( "
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_LOGIN_ACCOUNT + " bigint, "
            + KEY_TABLE_VERSION + " integer, "
            + KEY_APP_ID + " bigint, "
            + KEY_STORE_SEQUENCE + " bigint, "
            + KEY_JSON + " text"
            + " );";

    /**
     * The order here is binding: build reads positions 0 to 5 through the INDEX constants, not by
     * column name.
     */
    public static final String[] PROJECTION = new String[]{
            KEY_ID,
            KEY_LOGIN_ACCOUNT,
            KEY_TABLE_VERSION,
            KEY_APP_ID,
            KEY_STORE_SEQUENCE,
            KEY_JSON,
    };

    /**
     * Each index is the position of its key in PROJECTION; for example, INDEX_JSON is 5 because
     * KEY_JSON is the sixth entry.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_LOGIN_ACCOUNT = 1;
    private static final int INDEX_TABLE_VERSION = 2;
    private static final int INDEX_APP_ID = 3;
    private static final int INDEX_STORE_SEQUENCE = 4;
    private static final int INDEX_JSON = 5;

    /**
     * The caller must have queried with PROJECTION and moved the cursor onto a row, because the
     * values are read by position from the current row.
     */
    public static BaseMessage build(Cursor cursor) {
        BaseMessage baseMessage = new BaseMessage();

        baseMessage._id = cursor.getInt(INDEX_ID);
        baseMessage.loginAccount = cursor.getLong(INDEX_LOGIN_ACCOUNT);
        baseMessage.tableVersion = cursor.getInt(INDEX_TABLE_VERSION);
        baseMessage.appId = cursor.getLong(INDEX_APP_ID);
        baseMessage.storeSequence = cursor.getLong(INDEX_STORE_SEQUENCE);
        baseMessage.json = cursor.getString(INDEX_JSON);

        return baseMessage;
    }

    /**
     * _id is left out, so an insert lets SQLite assign the key and an update built from these
     * values does not change it.
     */
    public static ContentValues toContentValues(BaseMessage baseMessage) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_LOGIN_ACCOUNT, baseMessage.loginAccount);
        contentValues.put(KEY_TABLE_VERSION, baseMessage.tableVersion);
        contentValues.put(KEY_APP_ID, baseMessage.appId);
        contentValues.put(KEY_STORE_SEQUENCE, baseMessage.storeSequence);
        contentValues.put(KEY_JSON, baseMessage.json);

        return contentValues;
    }

}
