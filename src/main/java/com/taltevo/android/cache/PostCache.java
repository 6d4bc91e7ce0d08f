/*
 * Stores PostDTOs as rows in the post table and rebuilds Post objects from them. List writes stamp
 * each row with the api key of its request: updateAll for a first page and incrementUpdate for
 * later pages. The same post can therefore be stored once per list. updateItem, getById and
 * deleteItem match by post id across all lists, and deleteByForum matches by forum id, so these
 * reach every stored copy. build finds columns by name rather than position, so it accepts any
 * cursor that carries the needed columns.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.Post;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;

import java.sql.Timestamp;
import java.util.List;

/**
 * The posts of the lists, in table_post_cache (CacheProvider.CacheUri.CONTENT_POST): each row a post filed under the
 * api key of the list request that brought it, with its content and embed view types worked out by Post.wrap.
 * The lists' cursors read it with PROJECTION; build turns a row back into a Post.
 */
public class PostCache {
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_FORUM_ID = "forum_id";
    public static final String KEY_CREATOR_UID = "creator_uid";
    public static final String KEY_CREATOR_NAME = "crator_display_name";
    public static final String KEY_CREATOR_AVATAR_URL = "creator_avatar_url";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_EMBEDDED_APP_ID = "embedded_appid";
    public static final String KEY_EMBEDDED_ID = "embedded_id";
    public static final String KEY_EMBEDDED_JSON = "embedded_json";
    public static final String KEY_CHILD_COUNT = "child_count";
    public static final String KEY_FORWARD_COUNT = "foward_count";
    public static final String KEY_LIKE_COUNT = "like_count";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_ATTACHMENTS = "attachments";
    public static final String KEY_LIKE_FLAG = "like_flag";
    public static final String KEY_CONTENT_VIEW_TYPE = "content_view_type";
    public static final String KEY_EMBED_VIEW_TYPE = "embed_view_type";
    public static final String KEY_MEDIA_DISPLAY_FLAG = "media_display_flag";

    /**
     * build looks columns up by name, so this order is not load-bearing. A column missing from a
     * cursor reads as null, except the two view types, which are read without that check.
     */
    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID, KEY_API_KEY, KEY_POST_ID, KEY_FORUM_ID, KEY_CREATOR_UID, KEY_CREATOR_NAME, KEY_CREATOR_AVATAR_URL,
            KEY_SUBJECT, KEY_CONTENT, KEY_EMBEDDED_APP_ID, KEY_EMBEDDED_ID, KEY_EMBEDDED_JSON, KEY_CHILD_COUNT,
            KEY_FORWARD_COUNT, KEY_LIKE_COUNT, KEY_CREATE_TIME, KEY_ATTACHMENTS, KEY_LIKE_FLAG, KEY_CONTENT_VIEW_TYPE,
            KEY_EMBED_VIEW_TYPE, KEY_MEDIA_DISPLAY_FLAG
    };

    /**
     * The columns of a post; the api key is added by the list writes only, so an update of one post keeps the lists
     * it is filed in.
     */
    public static ContentValues deContruct(PostDTO dto) {
        // The content and embed view types are computed once here and stored, and build restores
        // them from the row instead of wrapping the DTO again.
        Post post = Post.wrap(dto);
        ContentValues cv = new ContentValues();
        cv.put(KEY_POST_ID, dto.getId());
        cv.put(KEY_FORUM_ID, dto.getForumId());
        cv.put(KEY_CREATOR_UID, dto.getCreatorUid());
        cv.put(KEY_CREATOR_NAME, dto.getCreatorNickName());
        cv.put(KEY_CREATOR_AVATAR_URL, dto.getCreatorAvatarUrl());
        cv.put(KEY_SUBJECT, dto.getSubject());
        cv.put(KEY_CONTENT, dto.getContent());
        cv.put(KEY_EMBEDDED_APP_ID, dto.getEmbeddedAppId());
        cv.put(KEY_EMBEDDED_ID, dto.getEmbeddedId());
        cv.put(KEY_EMBEDDED_JSON, dto.getEmbeddedJson());
        cv.put(KEY_CHILD_COUNT, dto.getChildCount());
        cv.put(KEY_FORWARD_COUNT, dto.getForwardCount());
        cv.put(KEY_LIKE_COUNT, dto.getLikeCount());
        // The create time is stored as milliseconds in text, for example "1000" for 1000 ms, and
        // build parses it back into a Timestamp.
        cv.put(KEY_CREATE_TIME, dto.getCreateTime() == null ? null : String.valueOf(dto.getCreateTime().getTime()));
        // Null attachments stay NULL, so build leaves the DTO's attachments unset instead of
        // giving an empty list.
        cv.put(KEY_ATTACHMENTS, dto.getAttachments() == null ? null : GsonHelper.toJson(dto.getAttachments()));
        cv.put(KEY_LIKE_FLAG, dto.getLikeFlag());
        cv.put(KEY_CONTENT_VIEW_TYPE, post.getContentViewType());
        cv.put(KEY_EMBED_VIEW_TYPE, post.getEmbedViewType());
        cv.put(KEY_MEDIA_DISPLAY_FLAG, dto.getMediaDisplayFlag());
        return cv;
    }

    /**
     * Used by the list writes only, so each of their rows carries the api key that updateAll
     * replaces and incrementUpdate appends to.
     */
    public static ContentValues deContruct(String apiKey, PostDTO dto) {
        ContentValues cv = deContruct(dto);
        cv.put(KEY_API_KEY, apiKey);
        return cv;
    }

    /**
     * The post of the cursor's current row (a cursor of PROJECTION's columns); null for a null cursor.
     */
    public static Post build(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        PostDTO dto = new PostDTO();
        dto.setId(getLong(cursor, KEY_POST_ID));
        dto.setForumId(getLong(cursor, KEY_FORUM_ID));
        dto.setCreatorUid(getLong(cursor, KEY_CREATOR_UID));
        dto.setCreatorNickName(getString(cursor, KEY_CREATOR_NAME));
        dto.setCreatorAvatarUrl(getString(cursor, KEY_CREATOR_AVATAR_URL));
        dto.setSubject(getString(cursor, KEY_SUBJECT));
        dto.setContent(getString(cursor, KEY_CONTENT));
        dto.setEmbeddedAppId(getLong(cursor, KEY_EMBEDDED_APP_ID));
        dto.setEmbeddedId(getLong(cursor, KEY_EMBEDDED_ID));
        dto.setEmbeddedJson(getString(cursor, KEY_EMBEDDED_JSON));
        dto.setChildCount(getLong(cursor, KEY_CHILD_COUNT));
        dto.setForwardCount(getLong(cursor, KEY_FORWARD_COUNT));
        dto.setLikeCount(getLong(cursor, KEY_LIKE_COUNT));
        String createTime = getString(cursor, KEY_CREATE_TIME);
        // A NULL time stays null. Any non-numeric text would make parseLong throw.
        dto.setCreateTime(createTime == null ? null : new Timestamp(Long.parseLong(createTime)));
        String attachments = getString(cursor, KEY_ATTACHMENTS);
        if (attachments != null) {
            // The anonymous TypeToken subclass keeps the List<AttachmentDTO> element type for
            // Gson.
            List<AttachmentDTO> list = GsonHelper.fromJson(attachments, new TypeToken<List<AttachmentDTO>>() {
            }.getType());
            dto.setAttachments(list);
        }
        Long likeFlag = getLong(cursor, KEY_LIKE_FLAG);
        // The flags are stored as integers and narrowed back to byte; NULL stays null.
        dto.setLikeFlag(likeFlag == null ? null : likeFlag.byteValue());
        Long mediaDisplayFlag = getLong(cursor, KEY_MEDIA_DISPLAY_FLAG);
        dto.setMediaDisplayFlag(mediaDisplayFlag == null ? null : mediaDisplayFlag.byteValue());

        Post post = new Post();
        post.setPostDTO(dto);
        // The view types are read straight from their columns, so the cursor must include both.
        post.setContentViewType((byte) cursor.getInt(cursor.getColumnIndex(KEY_CONTENT_VIEW_TYPE)));
        post.setEmbedViewType((byte) cursor.getInt(cursor.getColumnIndex(KEY_EMBED_VIEW_TYPE)));
        return post;
    }

    /**
     * Returns null both when the cursor lacks the column (index -1) and when the value is SQL
     * NULL.
     */
    private static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Replaces the posts filed under apiKey (the first page of a list) with these; null or empty just clears them.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<PostDTO> list) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_API_KEY + " = ?";
        String[] args = new String[]{apiKey};
        // With nothing to insert, a plain delete of the key's rows is enough.
        if (list == null || list.isEmpty()) {
            resolver.delete(CacheProvider.CacheUri.CONTENT_POST, where, args);
            return;
        }
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = deContruct(apiKey, list.get(i));
        }
        // The key's selection and the new rows go to the provider's cache function together in one
        // call.
        Bundle extras = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_POST, where, args, values);
        resolver.call(CacheProvider.CacheUri.CONTENT_POST, CacheProvider.FUNCTION_CACHE, null, extras);
    }

    /**
     * Adds the posts of a later page to those filed under apiKey.
     */
    public static synchronized void incrementUpdate(Context context, String apiKey, List<PostDTO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = deContruct(apiKey, list.get(i));
        }
        // The appended rows follow the earlier pages' rows.
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONTENT_POST, values);
    }

    /**
     * Writes a post's new state into every list it is filed in.
     */
    public static void updateItem(Context context, PostDTO dto) {
        if (dto == null || dto.getId() == null) {
            return;
        }
        // deContruct(dto) carries no api key, so every copy of the post keeps its list key, and
        // every row with this post id is updated.
        context.getContentResolver().update(CacheProvider.CacheUri.CONTENT_POST, deContruct(dto),
                KEY_POST_ID + " = ?", new String[]{String.valueOf(dto.getId())});
    }

    /**
     * The cached post with this id, from any list; null when none is.
     */
    public static PostDTO getById(Context context, Long postId) {
        if (postId == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_POST, PROJECTION,
                    KEY_POST_ID + " = ?", new String[]{String.valueOf(postId)}, null);
            // When several lists hold the post, the first row found is used.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return build(cursor).getPostDTO();
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Without a forum id, every row with this post id is deleted. With a forum id, only rows in
     * that forum are deleted.
     */
    public static void deleteItem(Context context, Long forumId, Long topicId) {
        if (topicId == null) {
            return;
        }
        if (forumId == null) {
            context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_POST, KEY_POST_ID + " = ?",
                    new String[]{String.valueOf(topicId)});
            return;
        }
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_POST,
                KEY_FORUM_ID + " = ? AND " + KEY_POST_ID + " = ?", new String[]{String.valueOf(forumId), String.valueOf(topicId)});
    }

    /**
     * Drops every cached post of a forum (a group the user left).
     */
    public static void deleteByForum(Context context, Long forumId) {
        if (forumId == null) {
            return;
        }
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_POST, KEY_FORUM_ID + " = ?",
                new String[]{String.valueOf(forumId)});
    }
}
