package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.List;

/**
 * The activity promotions of the launchpad's activity feeds (ListActivityPromotionEntitiesBySceneRequest) last had from the server, per request api key and signed-in user, for the feeds to show offline.
 */
public class ActivityPromotionEntityCache {
    private static final String TABLE_NAME = "table_activity_promotion_entity";
    private static final String WHERE = "api_key = ? AND " + CacheDBHelper.KEY_LOGIN_ACCOUNT + " = ?";

    /**
     * Replaces what is kept under the api key; null or empty clears it.
     */
    public static synchronized void update(Context context, String apiKey, List<ModulePromotionEntityDTO> entities) {
        update(context, TABLE_NAME, apiKey, entities);
    }

    /**
     * What is kept under the api key, null when nothing is.
     */
    public static List<ModulePromotionEntityDTO> get(Context context, String apiKey) {
        return get(context, TABLE_NAME, apiKey);
    }

    /**
     * Replaces what is kept under the api key in a promotion table; null or empty clears it.
     */
    static void update(Context context, String table, String apiKey, List<ModulePromotionEntityDTO> entities) {
        String[] args = {apiKey, String.valueOf(LocalPreferences.getUid(context))};
        SQLiteDatabase db = CacheDBHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, WHERE, args);
            if (entities != null && !entities.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("api_key", apiKey);
                values.put("json", GsonHelper.toJson(entities));
                values.put(CacheDBHelper.KEY_LOGIN_ACCOUNT, LocalPreferences.getUid(context));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * What is kept under the api key in a promotion table, null when nothing is.
     */
    static List<ModulePromotionEntityDTO> get(Context context, String table, String apiKey) {
        if (apiKey == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = CacheDBHelper.getInstance(context).getReadableDatabase().query(table, new String[]{"json"}, WHERE,
                    new String[]{apiKey, String.valueOf(LocalPreferences.getUid(context))}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return GsonHelper.fromJson(cursor.getString(0), new TypeToken<List<ModulePromotionEntityDTO>>() {
            }.getType());
        } finally {
            Utils.close(cursor);
        }
    }
}
