package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.List;

/**
 * The business promotions of the launchpad's business feeds (ListBusinessPromotionEntitiesRequest) last had from the server, per request api key and signed-in user, for the feeds to show offline.
 */
public class BizPromotionEntityCache {
    private static final String TABLE_NAME = "table_biz_promotion_entity";

    /**
     * Replaces what is kept under the api key; null or empty clears it.
     */
    public static synchronized void update(Context context, String apiKey, List<ModulePromotionEntityDTO> entities) {
        ActivityPromotionEntityCache.update(context, TABLE_NAME, apiKey, entities);
    }

    /**
     * What is kept under the api key, null when nothing is.
     */
    public static List<ModulePromotionEntityDTO> get(Context context, String apiKey) {
        return ActivityPromotionEntityCache.get(context, TABLE_NAME, apiKey);
    }
}
