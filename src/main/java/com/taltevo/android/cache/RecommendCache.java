/*
 * Keeps recommendation rows in table_recommends, written directly through CacheDBHelper's database
 * rather than the provider. Every row is tagged with the signed-in uid, and deletes match on both
 * type and uid, so clearing one kind for one account leaves other kinds and other accounts alone.
 * addItems only inserts, so the rows of a kind already there stay until deleteByType removes them.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.modual.recommend.RecommendItem;
import com.taltevo.android.preferences.LocalPreferences;

import java.util.List;

/**
 * The recommendations the server last gave the signed-in user, by kind (RecommendItem.type).
 */
public class RecommendCache {
    private static final String TABLE_NAME = "table_recommends";

    public static synchronized void deleteByType(Context context, int type) {
        // The type and the uid from LocalPreferences.getUid are bound as strings to the two
        // placeholders.
        CacheDBHelper.getInstance(context).getWritableDatabase().delete(TABLE_NAME,
                "type = ? AND " + CacheDBHelper.KEY_LOGIN_ACCOUNT + " = ?",
                new String[]{String.valueOf(type), String.valueOf(LocalPreferences.getUid(context))});
    }

    public static synchronized void addItems(Context context, List<RecommendItem> items) {
        // A null or empty list returns before any transaction is opened.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The uid is read once, so every row of the batch carries the same account.
        long uid = LocalPreferences.getUid(context);
        SQLiteDatabase db = CacheDBHelper.getInstance(context).getWritableDatabase();
        // All inserts share one transaction: if anything in the loop throws, endTransaction runs
        // without setTransactionSuccessful and the whole batch is rolled back.
        db.beginTransaction();
        try {
            for (RecommendItem item : items) {
                ContentValues values = new ContentValues();
                values.put("type", item.type);
                values.put("id", item.id);
                values.put("json_string", item.json);
                values.put(CacheDBHelper.KEY_LOGIN_ACCOUNT, uid);
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
