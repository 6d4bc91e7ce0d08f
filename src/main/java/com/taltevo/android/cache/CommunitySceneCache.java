package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The community scenes of the scene choice (table_community_scene), one row per scene under the api key of the
 * request that listed them; searched by the shown name (alias, else name).
 */
public class CommunitySceneCache {
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_SCENE_TOKEN = "scene_token";
    public static final String KEY_SCENE_JSON = "scene_json";
    public static final String KEY_SCENE_NAME = "scene_name";

    private static final String[] PROJECTION = {KEY_SCENE_JSON};

    /**
     * Replaces the scenes kept under apiKey with the given ones (none when the list is null).
     */
    public static synchronized void deleteOldThenInsertNew(Context context, String apiKey, List<SceneDTO> scenes) {
        List<ContentValues> values = new ArrayList<>();
        if (scenes != null) {
            for (SceneDTO scene : scenes) {
                if (scene == null) {
                    continue;
                }
                ContentValues row = new ContentValues();
                row.put(KEY_API_KEY, apiKey);
                row.put(KEY_SCENE_TOKEN, scene.getSceneToken());
                row.put(KEY_SCENE_JSON, GsonHelper.toJson(scene));
                row.put(KEY_SCENE_NAME, TextUtils.isEmpty(scene.getAliasName()) ? scene.getName() : scene.getAliasName());
                values.add(row);
            }
        }
        context.getContentResolver().call(CacheProvider.CacheUri.COMMUNITY_SCENE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY_SCENE, KEY_API_KEY + " = ?", new String[]{apiKey},
                        values.toArray(new ContentValues[0])));
    }

    /**
     * The scenes kept under apiKey whose shown name holds the query, in the order they were listed.
     */
    public static List<SceneDTO> search(Context context, String apiKey, String query) {
        List<SceneDTO> scenes = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.COMMUNITY_SCENE, PROJECTION,
                    KEY_API_KEY + " = ? AND " + KEY_SCENE_NAME + " LIKE ?",
                    new String[]{apiKey, "%" + (query == null ? "" : query) + "%"}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                SceneDTO scene = GsonHelper.fromJson(cursor.getString(0), SceneDTO.class);
                if (scene != null) {
                    scenes.add(scene);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return scenes;
    }
}
