/*
 * Maps assist info records between the SQLite table table_assist_info and AssistInfo objects.
 * SQL_CREATE_TABLE defines the schema and PROJECTION fixes the column order a query must request.
 * The INDEX_ constants are positions in that order, so build only reads correctly from a cursor
 * queried with PROJECTION. toContentValues goes the other way and produces the values for an
 * insert or update.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

public class AssistInfoBuilder {

    public static final String TABLE_NAME = "table_assist_info";

    public static final String KEY_ID = "_id";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_TABLE_VERSION = "table_version";
    public static final String KEY_SHORT_KEY = "short_key";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_TAG_KEY = "tag_key";
    public static final String KEY_TAG_VALUE = "tag_value";

    /**
     * The statement uses if not exists, so running it on every open leaves an existing table and
     * its rows untouched. SQLite assigns _id through autoincrement.
     */
    public static final String SQL_CREATE_TABLE =
            "create table if not exists " + TABLE_NAME + " ( "
                    + KEY_ID + " integer primary key autoincrement, "
                    + KEY_LOGIN_ACCOUNT + " bigint, "
                    + KEY_TABLE_VERSION + " integer, "
                    + KEY_SHORT_KEY + " text, "
                    + KEY_SESSION_IDENTIFIER + " text, "
                    + KEY_TAG_KEY + " text, "
                    + KEY_TAG_VALUE + " text "
                    + ");";

    public static final String[] PROJECTION = new String[] {
            KEY_ID,
            KEY_LOGIN_ACCOUNT,
            KEY_TABLE_VERSION,
            KEY_SHORT_KEY,
            KEY_SESSION_IDENTIFIER,
            KEY_TAG_KEY,
            KEY_TAG_VALUE
    };

    /**
     * Each index must equal its column's position in PROJECTION. For example, PROJECTION[3] is
     * short_key, so INDEX_SHORT_KEY is 3. Reordering PROJECTION without changing these makes build
     * read the wrong columns.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_LOGIN_ACCOUNT = 1;
    public static final int INDEX_TABLE_VERSION = 2;
    public static final int INDEX_SHORT_KEY = 3;
    public static final int INDEX_SESSION_IDENTIFIER = 4;
    public static final int INDEX_TAG_KEY = 5;
    public static final int INDEX_TAG_VALUE = 6;

    public static AssistInfo build(Cursor cursor) {
        AssistInfo assistInfo = new AssistInfo();
        assistInfo._id = cursor.getInt(INDEX_ID);
        assistInfo.loginAccount = cursor.getLong(INDEX_LOGIN_ACCOUNT);
        assistInfo.tableVersion = cursor.getInt(INDEX_TABLE_VERSION);
        assistInfo.shortKey = cursor.getString(INDEX_SHORT_KEY);
        assistInfo.sessionIdentifier = cursor.getString(INDEX_SESSION_IDENTIFIER);
        assistInfo.tagKey = cursor.getString(INDEX_TAG_KEY);
        assistInfo.tagValue = cursor.getString(INDEX_TAG_VALUE);
        return assistInfo;
    }

    /**
     * _id is left out, so an insert lets SQLite assign a new key and an update never overwrites
     * the row's key.
     */
    public static ContentValues toContentValues(AssistInfo assistInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_LOGIN_ACCOUNT, assistInfo.loginAccount);
        contentValues.put(KEY_TABLE_VERSION, assistInfo.tableVersion);
        contentValues.put(KEY_SHORT_KEY, assistInfo.shortKey);
        contentValues.put(KEY_SESSION_IDENTIFIER, assistInfo.sessionIdentifier);
        contentValues.put(KEY_TAG_KEY, assistInfo.tagKey);
        contentValues.put(KEY_TAG_VALUE, assistInfo.tagValue);
        return contentValues;
    }
}
