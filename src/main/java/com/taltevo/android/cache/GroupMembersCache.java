package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group as /group/listMembersInStatus lists them (table_group_members), filed under the
 * request's api key, page after page in the order they came.
 */
public class GroupMembersCache {
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_MEMBER_ID = "member_id";
    private static final String KEY_MEMBER_NICKNAME = "member_nickname";
    private static final String KEY_MEMBER_JSON = "member_json";
    private static final String WHERE_API_KEY = KEY_API_KEY + " = ?";

    /**
     * Keeps one page of members under apiKey: the first page (replace) takes the place of what was kept, a later
     * one is added to it.
     */
    public static synchronized void update(Context context, List<GroupMemberDTO> members, String apiKey, boolean replace) {
        List<ContentValues> values = new ArrayList<>();
        if (members != null) {
            for (GroupMemberDTO member : members) {
                if (member == null) {
                    continue;
                }
                ContentValues row = new ContentValues();
                row.put(KEY_API_KEY, apiKey);
                row.put(KEY_MEMBER_ID, member.getMemberId());
                row.put(KEY_MEMBER_NICKNAME, member.getMemberNickName());
                row.put(KEY_MEMBER_JSON, GsonHelper.toJson(member));
                values.add(row);
            }
        }
        ContentValues[] rows = values.toArray(new ContentValues[0]);
        if (replace) {
            context.getContentResolver().call(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, CacheProvider.FUNCTION_CACHE, null,
                    CacheUtil.toBundle(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, WHERE_API_KEY, new String[]{apiKey}, rows));
        } else if (rows.length > 0) {
            context.getContentResolver().bulkInsert(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, rows);
        }
    }

    /**
     * The members kept under apiKey, in the order they were listed.
     */
    public static List<GroupMemberDTO> getMembers(Context context, String apiKey) {
        List<GroupMemberDTO> members = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, new String[]{KEY_MEMBER_JSON},
                    WHERE_API_KEY, new String[]{apiKey}, "_id");
            while (cursor != null && cursor.moveToNext()) {
                GroupMemberDTO member = GsonHelper.fromJson(cursor.getString(0), GroupMemberDTO.class);
                if (member != null) {
                    members.add(member);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return members;
    }
}
