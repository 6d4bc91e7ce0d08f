package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.banner.BannerDTO;

import java.util.List;

/**
 * The banners last had from the server, per scene, location and banner group, in the server's order.
 */
public class BannerCache {
    private static final String[] KEYS = {"scene_token", "path", "item_group"};
    private static final String KEY_JSON = "json";

    /**
     * Replaces the kept banners of a location and group; null or empty clears them.
     */
    public static synchronized void update(Context context, String sceneToken, String location, String group, List<BannerDTO> banners) {
        CacheUtil.replaceJsonRows(context, CacheProvider.CacheUri.CONTENT_BANNER, KEYS, args(sceneToken, location, group), KEY_JSON, banners);
    }

    /**
     * The kept banners of a location and group, empty when none are kept.
     */
    public static List<BannerDTO> get(Context context, String sceneToken, String location, String group) {
        return CacheUtil.queryJsonRows(context, CacheProvider.CacheUri.CONTENT_BANNER, KEYS, args(sceneToken, location, group),
                KEY_JSON, BannerDTO.class);
    }

    private static String[] args(String sceneToken, String location, String group) {
        return new String[]{sceneToken == null ? "" : sceneToken, location == null ? "" : location, group == null ? "" : group};
    }
}
