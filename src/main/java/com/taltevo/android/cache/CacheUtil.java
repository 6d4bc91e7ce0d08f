package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the caches: the arguments of CacheProvider's delete-then-insert call, rows kept as JSON under key
 * columns, and the storage left for them.
 */
public class CacheUtil {

    /**
     * The extras of {@code CacheProvider.call(FUNCTION_CACHE, ...)}: delete what selection matches in uri's table,
     * then insert values.
     */
    public static Bundle toBundle(Uri uri, String selection, String[] selectionArgs, ContentValues[] values) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        bundle.putString("selection", selection);
        bundle.putStringArray("selectionArgs", selectionArgs);
        bundle.putParcelableArray("contentValues", values);
        return bundle;
    }

    /**
     * Replaces the rows of uri whose key columns hold args by one row per item: the key columns and the item as JSON in
     * jsonColumn. No items clears them.
     */
    public static void replaceJsonRows(Context context, Uri uri, String[] keys, String[] args, String jsonColumn, List<?> items) {
        int size = items == null ? 0 : items.size();
        ContentValues[] values = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            values[i] = new ContentValues();
            for (int k = 0; k < keys.length; k++) {
                values[i].put(keys[k], args[k]);
            }
            values[i].put(jsonColumn, GsonHelper.toJson(items.get(i)));
        }
        context.getContentResolver().call(uri, CacheProvider.FUNCTION_CACHE, null, toBundle(uri, where(keys), args, values));
    }

    /**
     * The items kept as JSON in jsonColumn in the rows of uri whose key columns hold args, in the order they were kept.
     */
    public static <T> List<T> queryJsonRows(Context context, Uri uri, String[] keys, String[] args, String jsonColumn, Type type) {
        List<T> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{jsonColumn}, where(keys), args, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                T item = GsonHelper.fromJson(cursor.getString(0), type);
                if (item != null) {
                    items.add(item);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return items;
    }

    private static String where(String[] keys) {
        return TextUtils.join(" = ? AND ", keys) + " = ?";
    }

    /**
     * Bytes free for the app's data, 0 when it can't be told.
     */
    public static long diskFreeToUse() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
