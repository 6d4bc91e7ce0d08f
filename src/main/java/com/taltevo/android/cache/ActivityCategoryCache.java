/*
 * Caches the whole ActivityCategoryDTO list for an api key as a single JSON string in one row of
 * table_activity_category, reached through CacheProvider's ACTIVITY_CATEGORY_CACHE URI. update
 * replaces the key's row by deleting and then bulk inserting. get queries by key, takes the first
 * row and hands it to generate, which parses the json column back into a list.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动分类本地缓存
 */
public class ActivityCategoryCache {

    public final static String TABLE_NAME = "table_activity_category";

    public final static String KEY_MAIN_ID = "_id";
    public final static String KEY_API_KEY = "api_key";
    public final static String KEY_JSON = "json";

    public final static String[] PROJECTION = new String[]{
            KEY_MAIN_ID, KEY_API_KEY, KEY_JSON
    };
    /**
     * Indexes into PROJECTION. generate reads through _JSON, so its cursor must come from a
     * PROJECTION query.
     */
    private final static int _API_KEY = 1;
    private final static int _JSON = 2;

    public final static String SQL_CREATE_TABLE =
            "create table if not exists " + TABLE_NAME
                    + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
                    + KEY_API_KEY + " text, "
                    + KEY_JSON + " text, "
                    + "login_account bigint, "
                    + "table_version integer"
                    + ");";

    public static List<ActivityCategoryDTO> generate(Cursor cursor) {
        Gson gson = GsonHelper.newGson();
        List<ActivityCategoryDTO> list = new ArrayList<ActivityCategoryDTO>();
        // The cursor must already be on a row. A null json column gives an empty list, not null.
        if (null == cursor.getString(_JSON)) {
            return list;
        }
        try {
            list = gson.fromJson(cursor.getString(_JSON), new TypeToken<List<ActivityCategoryDTO>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static ContentValues deContruct(String apiKey, List<ActivityCategoryDTO> list) {
        ContentValues content = new ContentValues();
        content.put(KEY_API_KEY, apiKey);
        // The list is stored as one value, so a key's categories are read and written together
        // rather than per item.
        content.put(KEY_JSON, GsonHelper.toJson(list));
        return content;
    }

    public synchronized static void update(Context context, String apiKey, List<ActivityCategoryDTO> list) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        // Deleting first keeps the key to the single row written here. There is no empty check, so
        // a row is written even for a null or empty list.
        resolver.delete(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, where, null);
        ContentValues[] values = new ContentValues[]{deContruct(apiKey, list)};
        resolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, values);
    }

    public static List<ActivityCategoryDTO> get(Context context, String apiKey) {
        // An empty list is returned when the cursor is null or has no row for the key, so these
        // paths never give null.
        List<ActivityCategoryDTO> list = new ArrayList<ActivityCategoryDTO>();

        ContentResolver conResolver = context.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        try {
            cursor = conResolver.query(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, PROJECTION, where, null, null);
            if (cursor == null) {
                return list;
            }
            // On a fresh cursor moveToNext moves to the first row; any later rows for the same key
            // are ignored.
            if (!cursor.moveToNext()) {
                return list;
            }

            list = ActivityCategoryCache.generate(cursor);
        } finally {
            Utils.close(cursor);
        }

        return list;
    }
}
