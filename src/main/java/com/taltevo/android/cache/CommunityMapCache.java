package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;

import java.util.Collections;
import java.util.List;

/**
 * The park map's init data last had from the server (table_map), one row per request api key.
 */
public class CommunityMapCache {
    private static final String[] KEYS = {"api_key"};
    private static final String KEY_JSON = "json";

    /**
     * Replaces the data kept under apiKey.
     */
    public static synchronized void update(Context context, String apiKey, CommunityMapInitDataDTO dto) {
        CacheUtil.replaceJsonRows(context, CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, KEYS, new String[]{apiKey}, KEY_JSON,
                Collections.singletonList(dto));
    }

    /**
     * The data kept under apiKey, or null when none is kept.
     */
    public static CommunityMapInitDataDTO get(Context context, String apiKey) {
        List<CommunityMapInitDataDTO> kept = CacheUtil.queryJsonRows(context, CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, KEYS,
                new String[]{apiKey}, KEY_JSON, CommunityMapInitDataDTO.class);
        return kept.isEmpty() ? null : kept.get(0);
    }
}
