/*
 * Reads and replaces the scene list through CacheProvider's SCENE uri. getAll rebuilds each
 * SceneDTO by column position in PROJECTION, ordered by _id, and update writes the same columns
 * through the same PROJECTION indexes, then passes every row to the provider in one FUNCTION_CACHE
 * call. After that write, update hands the list to SceneHelper.reset on the main thread.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes (contexts) the user can switch between, in the cache's table_scene, in the server's order.
 */
public class SceneCache {
    /**
     * Both methods depend on these positions: getAll reads column i by index and update writes
     * PROJECTION[i], so a column added or moved here must be matched in both.
     */
    private static final String[] PROJECTION = {"scene_token", "scene_type", "entity_type", "entity_content", "name",
            "alias", "avatar_uri", "avatar_url", "community_id", "community_name", "title_name"};

    public static List<SceneDTO> getAll(Context context) {
        List<SceneDTO> scenes = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Sorting by _id returns the rows in the order they were inserted.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.SCENE, PROJECTION, null, null, "_id");
            // A null cursor is treated as no rows, giving an empty list.
            while (cursor != null && cursor.moveToNext()) {
                SceneDTO scene = new SceneDTO();
                scene.setSceneToken(cursor.getString(0));
                scene.setSceneType(cursor.getString(1));
                scene.setEntityType(cursor.getString(2));
                scene.setEntityContent(cursor.getString(3));
                scene.setName(cursor.getString(4));
                scene.setAliasName(cursor.getString(5));
                scene.setAvatar(cursor.getString(6));
                scene.setAvatarUrl(cursor.getString(7));
                // community_id can be null; the isNull check keeps it null instead of the 0 that
                // getLong would return.
                scene.setCommunityId(cursor.isNull(8) ? null : cursor.getLong(8));
                scene.setCommunityName(cursor.getString(9));
                scene.setTitleName(cursor.getString(10));
                scenes.add(scene);
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a getter throws part way
            // through.
            Utils.close(cursor);
        }
        return scenes;
    }

    /**
     * Replaces the cached scenes with these.
     */
    public static synchronized void update(Context context, List<SceneDTO> scenes) {
        // A null list is treated as an empty one: no rows are built, and the provider call still
        // goes out.
        int n = scenes == null ? 0 : scenes.size();
        ContentValues[] values = new ContentValues[n];
        for (int i = 0; i < n; i++) {
            SceneDTO scene = scenes.get(i);
            ContentValues cv = new ContentValues();
            cv.put(PROJECTION[0], scene.getSceneToken());
            cv.put(PROJECTION[1], scene.getSceneType());
            cv.put(PROJECTION[2], scene.getEntityType());
            cv.put(PROJECTION[3], scene.getEntityContent());
            cv.put(PROJECTION[4], scene.getName());
            cv.put(PROJECTION[5], scene.getAliasName());
            cv.put(PROJECTION[6], scene.getAvatar());
            cv.put(PROJECTION[7], scene.getAvatarUrl());
            cv.put(PROJECTION[8], scene.getCommunityId());
            cv.put(PROJECTION[9], scene.getCommunityName());
            cv.put(PROJECTION[10], scene.getTitleName());
            values[i] = cv;
        }
        context.getContentResolver().call(CacheProvider.CacheUri.SCENE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.SCENE, null, null, values));
        // the current scene follows the list (SceneHelper.reset); screens bound to it change on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // SceneHelper.reset receives the list exactly as passed, null included.
            SceneHelper.reset(scenes);
        } else {
            // Off the main thread the reset is posted, so it runs at some point after update has
            // returned.
            new Handler(Looper.getMainLooper()).post(() -> SceneHelper.reset(scenes));
        }
    }
}
