package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The service alliance enterprises last had from the server (ListServiceAllianceEnterpriseRequest), one row per
 * request api key holding the whole list as JSON, in table_service_alliance through CacheProvider.
 */
public class ServiceAllianceCache {
    private static final String[] KEYS = {"api_key"};
    private static final String KEY_JSON = "json";

    /**
     * Replaces the kept list of the api key; null or empty clears it.
     */
    public static synchronized void update(Context context, String apiKey, List<ServiceAllianceDTO> list) {
        CacheUtil.replaceJsonRows(context, CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, KEYS, new String[]{apiKey}, KEY_JSON,
                list == null || list.isEmpty() ? null : Collections.singletonList(list));
    }

    /**
     * The kept list of the api key, empty when none is kept or it can't be read.
     */
    public static List<ServiceAllianceDTO> get(Context context, String apiKey) {
        try {
            List<List<ServiceAllianceDTO>> kept = CacheUtil.queryJsonRows(context, CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE,
                    KEYS, new String[]{apiKey}, KEY_JSON, new TypeToken<List<ServiceAllianceDTO>>() {
                    }.getType());
            if (!kept.isEmpty()) {
                return kept.get(0);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
