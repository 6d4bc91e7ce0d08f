/*
 * Stores the info flow's topic filters per scene token through CacheProvider's
 * CONTENT_TOPIC_QUERY_FILTER uri. updateAll turns each DTO into a row tagged with the token via
 * deContruct, then sends all rows together with a "scene_token = ?" selection in one
 * FUNCTION_CACHE call. get queries with that same selection, ordered by _id, and turns each row
 * back into a DTO with build. Both methods map a null token to "", so rows written without a scene
 * are also the ones read back without one.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The info flow's topic filters (scopes) of each scene, in table_topic_query_filter, as /ui/forum/getTopicQueryFilters
 * last gave them.
 */
public class TopicQueryFilterCache {
    public static final String KEY_ID = "id";
    public static final String KEY_PARENT_ID = "parent_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_ACTION_URL = "action_url";
    public static final String KEY_DEFAULT_FLAG = "default_flag";
    public static final String KEY_LEAF_FLAG = "leaf_flag";
    public static final String KEY_SCENE_TOKEN = "scene_token";

    /**
     * build reads by index into this array: _id sits at 0, so the DTO fields start at 1.
     * scene_token at 7 is selected but never copied back into the DTO.
     */
    public static final String[] PROJECTION = new String[]{
            "_id", KEY_ID, KEY_PARENT_ID, KEY_NAME, KEY_ACTION_URL, KEY_DEFAULT_FLAG, KEY_LEAF_FLAG, KEY_SCENE_TOKEN
    };

    /**
     * The scene token comes from the argument, not from the DTO, so each row is tied to the scene
     * it was fetched for.
     */
    private static ContentValues deContruct(String sceneToken, TopicFilterDTO dto) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_ID, dto.getId());
        cv.put(KEY_PARENT_ID, dto.getParentId());
        cv.put(KEY_NAME, dto.getName());
        cv.put(KEY_ACTION_URL, dto.getActionUrl());
        cv.put(KEY_DEFAULT_FLAG, dto.getDefaultFlag());
        cv.put(KEY_LEAF_FLAG, dto.getLeafFlag());
        cv.put(KEY_SCENE_TOKEN, sceneToken);
        return cv;
    }

    private static TopicFilterDTO build(Cursor cursor) {
        TopicFilterDTO dto = new TopicFilterDTO();
        // The numeric columns can be null; isNull keeps a missing value as null rather than the 0
        // that getLong would return.
        dto.setId(cursor.isNull(1) ? null : cursor.getLong(1));
        dto.setParentId(cursor.isNull(2) ? null : cursor.getLong(2));
        dto.setName(cursor.getString(3));
        dto.setActionUrl(cursor.getString(4));
        // Flags are stored as integers and narrowed back to byte, which keeps only the low 8 bits.
        dto.setDefaultFlag(cursor.isNull(5) ? null : (byte) cursor.getInt(5));
        dto.setLeafFlag(cursor.isNull(6) ? null : (byte) cursor.getInt(6));
        return dto;
    }

    /**
     * The filters of the scene, in the order they came; empty when there are none.
     */
    public static List<TopicFilterDTO> get(Context context, String sceneToken) {
        List<TopicFilterDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION,
                    KEY_SCENE_TOKEN + " = ?", new String[]{sceneToken == null ? "" : sceneToken}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                list.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Replaces the scene's filters with these.
     */
    public static synchronized void updateAll(Context context, String sceneToken, List<TopicFilterDTO> list) {
        String token = sceneToken == null ? "" : sceneToken;
        // A null list gives zero rows; the call below still goes out with the scene's selection.
        ContentValues[] values = new ContentValues[list == null ? 0 : list.size()];
        for (int i = 0; i < values.length; i++) {
            // The token already mapped from null is passed, so stored rows never hold a null
            // scene_token.
            values[i] = deContruct(token, list.get(i));
        }
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, KEY_SCENE_TOKEN + " = ?", new String[]{token}, values));
    }
}
