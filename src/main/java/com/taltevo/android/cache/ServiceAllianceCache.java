package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The service alliance enterprises last had from the server (ListServiceAllianceEnterpriseRequest), one row per
 * request api key holding the whole list as JSON, in table_service_alliance through CacheProvider.
 */
public class ServiceAllianceCache {
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_JSON = "json";

    private static final String WHERE_API_KEY = KEY_API_KEY + " = ?";

    /**
     * Replaces the kept list of the api key; null or empty clears it.
     */
    public static synchronized void update(Context context, String apiKey, List<ServiceAllianceDTO> list) {
        ContentValues[] values;
        if (list == null || list.isEmpty()) {
            values = new ContentValues[0];
        } else {
            ContentValues cv = new ContentValues();
            cv.put(KEY_API_KEY, apiKey);
            cv.put(KEY_JSON, GsonHelper.toJson(list));
            values = new ContentValues[]{cv};
        }
        context.getContentResolver().call(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, WHERE_API_KEY, new String[]{apiKey}, values));
    }

    /**
     * The kept list of the api key, empty when none is kept or it can't be read.
     */
    public static List<ServiceAllianceDTO> get(Context context, String apiKey) {
        List<ServiceAllianceDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, new String[]{KEY_JSON},
                    WHERE_API_KEY, new String[]{apiKey}, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                List<ServiceAllianceDTO> kept = GsonHelper.newGson().fromJson(cursor.getString(0),
                        new TypeToken<List<ServiceAllianceDTO>>() {
                        }.getType());
                if (kept != null) {
                    list = kept;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }
}
