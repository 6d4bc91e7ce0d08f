package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.AddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The apartments a request listed (table_apartment), one row per apartment under the request's api key, with its
 * address as the keyword.
 */
public class ApartmentCache {
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_KEYWORD = "keyword";

    /**
     * Replaces the apartments kept under apiKey with the given ones.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<AddressDTO> apartments) {
        List<ContentValues> values = new ArrayList<>();
        if (apartments != null) {
            for (AddressDTO apartment : apartments) {
                if (apartment == null) {
                    continue;
                }
                ContentValues row = new ContentValues();
                row.put(KEY_API_KEY, apiKey);
                row.put(KEY_JSON, GsonHelper.toJson(apartment));
                row.put(KEY_KEYWORD, apartment.getAddress());
                values.add(row);
            }
        }
        context.getContentResolver().call(CacheProvider.CacheUri.APARTMENT_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.APARTMENT_CACHE, KEY_API_KEY + " = ?", new String[]{apiKey},
                        values.toArray(new ContentValues[0])));
    }
}
