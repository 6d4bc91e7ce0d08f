/*
 * Caches one GroupDTO per group_id in the provider's neighbor group table. getByGroupId maps the
 * first matching row back to a DTO by column position. update writes the same columns under the
 * names in PROJECTION, so the reader and the writer stay aligned through one array.
 * deleteByGroupId removes the row. Only update is synchronized.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupDTO;

/**
 * The groups the user knows, in the cache's table_neighbor_group.
 */
public class GroupCacheSupport {
    /**
     * Reads use these as positions (0 to 10) and writes use them as column names, so reordering or
     * inserting an entry must keep both in step.
     */
    private static final String[] PROJECTION = {"group_id", "owning_forum_id", "name", "alias", "avatar_url",
            "creator_uid", "private_flag", "discriminator", "is_name_empty_before", "org_id", "mute_notification_flag"};
    private static final String WHERE_GROUP = "group_id = ?";

    /**
     * Null when the group is not cached.
     */
    public static GroupDTO getByGroupId(Context context, long groupId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_NGROUP, PROJECTION, WHERE_GROUP,
                    new String[]{String.valueOf(groupId)}, null);
            // Null covers both a missing cursor and a group with no row.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            GroupDTO dto = new GroupDTO();
            dto.setId(cursor.getLong(0));
            // The isNull check keeps a SQL NULL as a null Long; getLong alone would not report it
            // as null.
            dto.setOwningForumId(cursor.isNull(1) ? null : cursor.getLong(1));
            dto.setName(cursor.getString(2));
            dto.setAlias(cursor.getString(3));
            dto.setAvatarUrl(cursor.getString(4));
            dto.setCreatorUid(cursor.isNull(5) ? null : cursor.getLong(5));
            // The flags are stored as integers and narrowed to byte, so a stored value outside
            // -128..127 would wrap.
            dto.setPrivateFlag(cursor.isNull(6) ? null : (byte) cursor.getInt(6));
            dto.setDiscriminator(cursor.getString(7));
            dto.setIsNameEmptyBefore(cursor.isNull(8) ? null : (byte) cursor.getInt(8));
            dto.setOrgId(cursor.isNull(9) ? null : cursor.getLong(9));
            dto.setMuteNotificationFlag(cursor.isNull(10) ? null : (byte) cursor.getInt(10));
            return dto;
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Replaces the cached copy of the group.
     */
    public static synchronized void update(Context context, GroupDTO dto) {
        // Without an id there is no group_id to select the row to replace, so nothing is written.
        if (dto == null || dto.getId() == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(PROJECTION[0], dto.getId());
        cv.put(PROJECTION[1], dto.getOwningForumId());
        cv.put(PROJECTION[2], dto.getName());
        cv.put(PROJECTION[3], dto.getAlias());
        cv.put(PROJECTION[4], dto.getAvatarUrl());
        cv.put(PROJECTION[5], dto.getCreatorUid());
        cv.put(PROJECTION[6], dto.getPrivateFlag());
        cv.put(PROJECTION[7], dto.getDiscriminator());
        cv.put(PROJECTION[8], dto.getIsNameEmptyBefore());
        cv.put(PROJECTION[9], dto.getOrgId());
        cv.put(PROJECTION[10], dto.getMuteNotificationFlag());
        ContentResolver resolver = context.getContentResolver();
        // Passes the group_id selection and the single new row to the provider's cache function in
        // one call.
        resolver.call(CacheProvider.CacheUri.CONTENT_NGROUP, CacheProvider.FUNCTION_CACHE, null, CacheUtil.toBundle(
                CacheProvider.CacheUri.CONTENT_NGROUP, WHERE_GROUP, new String[]{String.valueOf(dto.getId())}, new ContentValues[]{cv}));
    }

    public static void deleteByGroupId(Context context, long groupId) {
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_NGROUP, WHERE_GROUP, new String[]{String.valueOf(groupId)});
    }
}
