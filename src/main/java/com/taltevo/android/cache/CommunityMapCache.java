package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;

/**
 * The park map's init data last had from the server (table_map), one row per request api key.
 */
public class CommunityMapCache {
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_JSON = "json";
    private static final String WHERE = KEY_API_KEY + " = ?";

    /**
     * Replaces the data kept under apiKey.
     */
    public static synchronized void update(Context context, String apiKey, CommunityMapInitDataDTO dto) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        context.getContentResolver().call(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, WHERE, new String[]{apiKey},
                        new ContentValues[]{values}));
    }

    /**
     * The data kept under apiKey, or null when none is kept.
     */
    public static CommunityMapInitDataDTO get(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, new String[]{KEY_JSON},
                    WHERE, new String[]{apiKey}, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), CommunityMapInitDataDTO.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }
}
