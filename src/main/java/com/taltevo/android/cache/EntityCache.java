/*
 * Reads and writes Entity rows in the cache provider's entity table, where a row is found by
 * entity type and id. Every read goes through query, which turns each row into an Entity with
 * build. get and getById keep only the first match. update deletes one row and then inserts its
 * replacement, while updateAll passes the type's selection and all the new rows to the provider's
 * cache function in a single call. The two writers are static synchronized, so within this process
 * they run one at a time on the class lock.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's entities (families, organizations, groups) in the cache's table_entity.
 */
public class EntityCache {
    private static final String KEY_ID = "id";
    private static final String KEY_ENTITY_TYPE = "entity_type";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_DISPLAY_NAME = "display_name";
    private static final String KEY_JSON = "json";
    /**
     * build reads these by position, so the order must stay id, type, display name, avatar, json,
     * which is the order the Entity constructor takes them.
     */
    private static final String[] PROJECTION = {KEY_ID, KEY_ENTITY_TYPE, KEY_DISPLAY_NAME, KEY_AVATAR, KEY_JSON};

    private static Entity build(Cursor cursor) {
        return new Entity(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
    }

    /**
     * Returns an empty list, never null, when the provider gives no cursor or no rows; the cursor
     * is closed in finally even if build throws. No sort order is passed, so the provider's
     * default order applies.
     */
    private static List<Entity> query(Context context, String selection, String[] args) {
        List<Entity> entities = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.ENTITY, PROJECTION, selection, args, null);
            while (cursor != null && cursor.moveToNext()) {
                entities.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return entities;
    }

    public static Entity get(Context context, String entityType, long id) {
        List<Entity> entities = query(context, KEY_ENTITY_TYPE + " = ? AND " + KEY_ID + " = ?",
                new String[]{entityType, String.valueOf(id)});
        return entities.isEmpty() ? null : entities.get(0);
    }

    /**
     * Matches the id across every entity type, so if two types share an id, the row that comes
     * first in the provider's default order wins.
     */
    public static Entity getById(Context context, long id) {
        List<Entity> entities = query(context, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        return entities.isEmpty() ? null : entities.get(0);
    }

    public static List<Entity> getByEntityType(Context context, String entityType) {
        return query(context, KEY_ENTITY_TYPE + " = ?", new String[]{entityType});
    }

    /**
     * Replaces the cached entity of the same type and id.
     */
    public static synchronized void update(Context context, Entity entity) {
        if (entity == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // The delete must come first. Without it, bulkInsert would add a second row for the same
        // type and id, and get would return whichever row comes first.
        resolver.delete(CacheProvider.CacheUri.ENTITY, KEY_ENTITY_TYPE + " = ? AND " + KEY_ID + " = ?",
                new String[]{entity.getEntityType(), String.valueOf(entity.getId())});
        resolver.bulkInsert(CacheProvider.CacheUri.ENTITY, new ContentValues[]{toValues(entity)});
    }

    /**
     * Replaces all cached entities of a type with these.
     */
    public static synchronized void updateAll(Context context, String entityType, List<Entity> entities) {
        // A null list throws here. An empty list sends a bundle with no rows.
        ContentValues[] values = new ContentValues[entities.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toValues(entities.get(i));
        }
        context.getContentResolver().call(CacheProvider.CacheUri.ENTITY, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.ENTITY, KEY_ENTITY_TYPE + " = ?", new String[]{entityType}, values));
    }

    /**
     * Writes the same five columns PROJECTION reads, so a written entity reads back through build
     * unchanged.
     */
    private static ContentValues toValues(Entity entity) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, entity.getId());
        values.put(KEY_ENTITY_TYPE, entity.getEntityType());
        values.put(KEY_DISPLAY_NAME, entity.getDisplayName());
        values.put(KEY_AVATAR, entity.getAvatar());
        values.put(KEY_JSON, entity.getEntityJson());
        return values;
    }
}
