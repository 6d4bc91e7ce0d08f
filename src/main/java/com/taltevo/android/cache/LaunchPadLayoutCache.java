/*
 * Keeps one launchpad layout row per scene token and layout name, holding the layout id, its
 * version and the "groups" part of its layout JSON. update compares an incoming layout with the
 * stored row and writes only when the id, version or groups differ, returning whether it wrote.
 * Each getter reads a single column through read and converts it. A null scene token is stored and
 * looked up as "" through args, so writes and lookups hit the same row.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;

import java.util.List;

/**
 * The launchpad layouts last had from the server, one per scene and layout name: the layout's id, version and
 * groups (the "groups" of its layout JSON).
 */
public class LaunchPadLayoutCache {
    private static final String KEY_SCENE_TOKEN = "scene_token";
    private static final String KEY_LAYOUT_ID = "layout_id";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_LAYOUT_NAME = "layout_name";
    private static final String KEY_GROUP_JSON = "group_json";

    /**
     * read is passed these positions: 0 for the layout id, 1 for the version and 2 for the groups
     * JSON.
     */
    private static final String[] PROJECTION = {KEY_LAYOUT_ID, KEY_VERSION_CODE, KEY_GROUP_JSON};
    private static final String WHERE = KEY_SCENE_TOKEN + " = ? AND " + KEY_LAYOUT_NAME + " = ?";

    /**
     * Keeps a layout the server sent. Returns whether anything changed: false for no layout, or for the same id,
     * version and groups as kept.
     */
    public static synchronized boolean update(Context context, String sceneToken, LaunchPadLayoutDTO dto) {
        // A layout without a name cannot be keyed by WHERE, so it is skipped and reported as
        // unchanged.
        if (dto == null || dto.getName() == null) {
            return false;
        }
        // groupJson never returns null, so the equals call below always has a receiver.
        String groupJson = groupJson(dto.getLayoutJson());
        String[] args = args(sceneToken, dto.getName());
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, WHERE, args, null);
            // For example, if the stored row has id 7, version 3 and groups "[{...}]" and the
            // incoming layout has the same three values, this returns false without writing. If
            // the version is 4, the check fails and the row is rewritten.
            if (cursor != null && cursor.moveToFirst()
                    && same(dto.getId(), cursor, 0) && same(dto.getVersionCode(), cursor, 1)
                    && groupJson.equals(cursor.getString(2))) {
                return false;
            }
        } finally {
            Utils.close(cursor);
        }
        ContentValues values = new ContentValues();
        // args[0] is used rather than sceneToken so that a null token is written as "", the same
        // value the lookups search for.
        values.put(KEY_SCENE_TOKEN, args[0]);
        values.put(KEY_LAYOUT_ID, dto.getId());
        values.put(KEY_VERSION_CODE, dto.getVersionCode());
        values.put(KEY_LAYOUT_NAME, dto.getName());
        values.put(KEY_GROUP_JSON, groupJson);
        resolver.call(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, WHERE, args, new ContentValues[]{values}));
        return true;
    }

    /**
     * The kept groups of a layout, null when none is kept.
     */
    public static List<LaunchPadLayoutGroupDTO> getLayoutGroupByName(Context context, String sceneToken, String layoutName) {
        // Null here means no row, or a NULL column. A stored "[]" parses to an empty list rather
        // than null.
        String json = read(context, sceneToken, layoutName, 2);
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.newGson().fromJson(json, new TypeToken<List<LaunchPadLayoutGroupDTO>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Long getLayoutIdByName(Context context, String sceneToken, String layoutName) {
        String id = read(context, sceneToken, layoutName, 0);
        // The integer column is read as text and parsed back, so a stored 42 arrives as "42" and
        // becomes 42L.
        return id == null ? null : Long.valueOf(id);
    }

    /**
     * The version of the kept layout, null when none is kept.
     */
    public static Long getLaunchPadLayoutVersion(Context context, String sceneToken, String layoutName) {
        String version = read(context, sceneToken, layoutName, 1);
        return version == null ? null : Long.valueOf(version);
    }

    /**
     * column is a position in PROJECTION. A null layout name returns null without querying.
     */
    private static String read(Context context, String sceneToken, String layoutName, int column) {
        if (layoutName == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION,
                    WHERE, args(sceneToken, layoutName), null);
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(column)) {
                return null;
            }
            return cursor.getString(column);
        } finally {
            Utils.close(cursor);
        }
    }

    private static boolean same(Long value, Cursor cursor, int column) {
        // A null value matches only a SQL NULL. For example, 5 against a stored 5 is true, and 5
        // against a stored NULL is false. The Long is unboxed for the == comparison with the
        // stored long.
        return value == null ? cursor.isNull(column) : !cursor.isNull(column) && value == cursor.getLong(column);
    }

    /**
     * The "groups" of a layout JSON, as JSON; "[]" when it has none.
     */
    private static String groupJson(String layoutJson) {
        try {
            JsonObject layout = GsonHelper.fromJson(layoutJson, JsonObject.class);
            // A layout with no "groups" member, or JSON that fails to parse, is kept as "[]". The
            // stored row therefore always holds a JSON array text.
            JsonElement groups = layout == null ? null : layout.get("groups");
            return groups == null ? "[]" : groups.toString();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return "[]";
        }
    }

    private static String[] args(String sceneToken, String layoutName) {
        return new String[]{sceneToken == null ? "" : sceneToken, layoutName};
    }
}
