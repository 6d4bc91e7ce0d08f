/*
 * Caches ActivityDTO objects as rows of table_activity through CacheProvider's ACTIVITY URI. Each
 * row holds the api key, the object as Gson JSON, and its activity and post ids in their own
 * columns. deContruct turns an object into a row, and build turns it back from the json column.
 * Writes are a full replace per api key (updateAll), an append (incrementUpdate), an update of one
 * activity under every api key that holds it (updateItem), or deletes scoped by api key and
 * activity id. Most writers are static synchronized, so they run one at a time within the process.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

public class ActivityCache {
    private final static String TAG = ActivityCache.class.getSimpleName();

    public final static String TABLE_NAME = "table_activity";

    public final static String KEY_MAIN_ID = "_id";
    public final static String KEY_API_KEY = "api_key";
    public final static String KEY_JSON = "json";
    public final static String KEY_ACTIVITY_ID = "activity_id";
    public final static String KEY_POST_ID = "post_id";

    public final static String[] PROJECTION = new String[]{
            KEY_MAIN_ID, KEY_API_KEY, KEY_JSON, KEY_ACTIVITY_ID, KEY_POST_ID
    };

    /**
     * Column positions within PROJECTION. They match only cursors queried with that array, as in
     * getByActivityId.
     */
    private final static int _API_KEY = 1;
    private final static int _JSON = 2;
    private final static int _ACTIVITY_ID = 3;
    private final static int _POST_ID = 4;

    /**
     * Besides the mapped columns, the table has login_account and table_version, which deContruct
     * never fills.
     */
    public final static String SQL_CREATE_TABLE =
            "create table if not exists " + TABLE_NAME
                    + " ("

                    + KEY_MAIN_ID + " integer primary key autoincrement, "
                    + KEY_API_KEY + " text, "
                    + KEY_JSON + " text, "
                    + KEY_ACTIVITY_ID + " bigint, "
                    + KEY_POST_ID + " bigint, "

                    + "login_account bigint, "
                    + "table_version integer"

                    + ");";

    /**
     * Activity and post ids are copied out of the JSON into columns, so the where clauses below
     * can filter by activity_id without parsing JSON.
     */
    public static ContentValues deContruct(String apiKey, ActivityDTO obj) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_JSON, GsonHelper.toJson(obj));
        cv.put(KEY_ACTIVITY_ID, obj.getActivityId());
        cv.put(KEY_POST_ID, obj.getPostId());
        return cv;
    }

    public static ActivityDTO build(Cursor cursor) {
        // Reads only the json column at index 2. The cursor must be positioned on a row and come
        // from a PROJECTION query. A null cursor gives null.
        return cursor == null ? null : GsonHelper.fromJson(cursor.getString(_JSON), ActivityDTO.class);
    }


    /**
     * @param apiKey api key
     * @param list   动态列表
     */
    public synchronized static void updateAll(Context ctx, String apiKey, List<ActivityDTO> list) {
        ContentResolver resolver = ctx.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        // Old rows for this key are deleted before the empty check, so a null or empty list leaves
        // the key with no cached activities.
        resolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
        if (list == null || list.size() == 0)
            return;
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = deContruct(apiKey, list.get(i));
        }
        // The new rows reach the provider through call with method "function_cache". CacheUtil
        // packs them together with the ACTIVITY URI and the same where clause.
        Bundle args = CacheUtil.toBundle(CacheProvider.CacheUri.ACTIVITY, where, null, values);
        resolver.call(CacheProvider.CacheUri.ACTIVITY, "function_cache", null, args);
    }

    public static ActivityDTO getByActivityId(Context ctx, Long id) {
        ActivityDTO postDTO = null;
        ContentResolver conResolver = ctx.getContentResolver();
        // The filter has no api key, so when several keys cache the same activity, the first row
        // returned is used.
        String where = KEY_ACTIVITY_ID + " = " + id;
        Cursor cursor = null;
        try {
            cursor = conResolver.query(CacheProvider.CacheUri.ACTIVITY, PROJECTION, where, null, null);
            if (cursor == null)
                return null;
            // No matching row yields null, as does a null cursor. The finally block closes the
            // cursor on these early returns too.
            if (!cursor.moveToFirst())
                return null;
            postDTO = ActivityCache.build(cursor);
        } finally {
            Utils.close(cursor);
        }
        return postDTO;
    }

    public static synchronized void incrementUpdate(Context ctx, String apiKey, List<ActivityDTO> list) {
        // Unlike updateAll, existing rows for the key are not deleted first; the converted list
        // goes to the provider's bulkInsert as is.
        if (list == null || list.size() == 0) {
            return;
        }
        ContentResolver resolver = ctx.getContentResolver();
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = deContruct(apiKey, list.get(i));
        }
        resolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY, values);
    }


    public static void deleteByApiKey(Context ctx, String apiKey, ActivityDTO activityDTO) {
        // Does nothing when Utils.isNullString rejects the key or the activity is null. Otherwise
        // it removes only that activity's rows under that key.
        if (Utils.isNullString(apiKey))
            return;
        if (activityDTO == null) {
            return;
        }

        ContentResolver conResolver = ctx.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "' AND " + KEY_ACTIVITY_ID + " = " + activityDTO.getActivityId();
        conResolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
    }

    /**
     * 更新所有 api_key 下该活动的缓存
     */
    public synchronized static void updateItem(Context ctx, ActivityDTO activityDTO) {
        if (activityDTO == null)
            return;
        ContentResolver conResolver = ctx.getContentResolver();
        String where = KEY_ACTIVITY_ID + " = " + activityDTO.getActivityId();
        Cursor cursor = null;
        try {
            // 获取所有 api_key key
            cursor = conResolver.query(CacheProvider.CacheUri.ACTIVITY, new String[]{KEY_API_KEY}, where, null, null);
            if (cursor == null)
                return;
            ContentValues cv;
            String where2;
            while (cursor.moveToNext()) {
                // Each row keeps its own api key, while json and ids are replaced from
                // activityDTO. For example, rows under keys A and B for activity 7 become two
                // updates, each scoped by id 7 and its own key.
                cv = deContruct(cursor.getString(0), activityDTO);
                where2 = KEY_ACTIVITY_ID + " = " + activityDTO.getActivityId() + " AND " + KEY_API_KEY + " = '" + cursor.getString(0) + "'";
                conResolver.update(CacheProvider.CacheUri.ACTIVITY, cv, where2, null);
            }
        } finally {
            Utils.close(cursor);
        }
    }

    public synchronized static void deleteItemByActivityId(Context ctx, long activityId, String apiKey) {
        if (Utils.isNullString(apiKey))
            return;
        ContentResolver conResolver = ctx.getContentResolver();
        // Same scope as deleteByApiKey, but it takes the id directly and is synchronized with the
        // other writers.
        String where = KEY_API_KEY + " = '" + apiKey + "' AND " + KEY_ACTIVITY_ID + " = " + activityId;
        conResolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
    }

}
