package com.taltevo.android.cache;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

/**
 * Helpers of the caches: the arguments of CacheProvider's delete-then-insert call, and the storage left for them.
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
