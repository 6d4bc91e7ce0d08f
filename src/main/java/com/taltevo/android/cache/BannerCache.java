package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.banner.BannerDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners last had from the server, per scene, location and banner group, in the server's order.
 */
public class BannerCache {
    private static final String KEY_SCENE_TOKEN = "scene_token";
    private static final String KEY_PATH = "path";
    private static final String KEY_ITEM_GROUP = "item_group";
    private static final String KEY_JSON = "json";

    private static final String WHERE = KEY_SCENE_TOKEN + " = ? AND " + KEY_PATH + " = ? AND " + KEY_ITEM_GROUP + " = ?";

    /**
     * Replaces the kept banners of a location and group; null or empty clears them.
     */
    public static synchronized void update(Context context, String sceneToken, String location, String group, List<BannerDTO> banners) {
        String[] args = args(sceneToken, location, group);
        int size = banners == null ? 0 : banners.size();
        ContentValues[] values = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            values[i] = new ContentValues();
            values[i].put(KEY_SCENE_TOKEN, args[0]);
            values[i].put(KEY_PATH, args[1]);
            values[i].put(KEY_ITEM_GROUP, args[2]);
            values[i].put(KEY_JSON, GsonHelper.toJson(banners.get(i)));
        }
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_BANNER, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_BANNER, WHERE, args, values));
    }

    /**
     * The kept banners of a location and group, empty when none are kept.
     */
    public static List<BannerDTO> get(Context context, String sceneToken, String location, String group) {
        List<BannerDTO> banners = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_BANNER, new String[]{KEY_JSON},
                    WHERE, args(sceneToken, location, group), "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                BannerDTO banner = GsonHelper.fromJson(cursor.getString(0), BannerDTO.class);
                if (banner != null) {
                    banners.add(banner);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return banners;
    }

    private static String[] args(String sceneToken, String location, String group) {
        return new String[]{sceneToken == null ? "" : sceneToken, location == null ? "" : location, group == null ? "" : group};
    }
}
