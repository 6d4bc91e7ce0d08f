/*
 * Turns pages of BriefNewsDTO into rows filed under an api key and a tag, and turns rows back into
 * News objects for the lists. updateAll replaces all of a key's rows through the provider's cache
 * function, and incrementUpdate appends a later page with bulkInsert. build reads only the
 * PROJECTION columns by fixed position. Author, source, like flag, source and content URLs,
 * content, view count and comment flag are written but are not read back here.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.rest.news.BriefNewsDTO;

import java.sql.Timestamp;
import java.util.List;

/**
 * The news lists last had from the server (ListNewsBySceneRequest), per request api key and tag, one row a news
 * item, in table_news_cache through CacheProvider; the news lists show them through loaders on CONTENT_NEWS_CACHE.
 */
public class NewsCache {
    private static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    private static final String KEY_TAG = "tag";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TITLE = "title";
    private static final String KEY_RELEASE_TIME = "release_time";
    private static final String KEY_AUTHOR = "author";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_COVER_URL = "cover_url";
    private static final String KEY_CONTENT_ABSTRACT = "content_abstract";
    private static final String KEY_LIKE_COUNT = "like_count";
    private static final String KEY_CHILD_COUNT = "child_count";
    private static final String KEY_TOP_FLAG = "top_flag";
    private static final String KEY_LIKE_FLAG = "like_flag";
    private static final String KEY_SOURCE_URL = "source_url";
    private static final String KEY_CONTENT_URL = "content_url";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_VIEW_COUNT = "view_count";
    private static final String KEY_COMMENT_FLAG = "comment_flag";

    /**
     * Public so callers can query with the same columns. Its order must match the position
     * constants below, because build reads by index and not by name.
     */
    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID, KEY_API_KEY, KEY_TAG, KEY_TOKEN, KEY_TITLE, KEY_RELEASE_TIME, KEY_COVER_URL,
            KEY_CONTENT_ABSTRACT, KEY_LIKE_COUNT, KEY_CHILD_COUNT, KEY_TOP_FLAG
    };

    /** Positions in PROJECTION. */
    private static final int _TOKEN = 3;
    private static final int _TITLE = 4;
    private static final int _RELEASE_TIME = 5;
    private static final int _COVER_URL = 6;
    private static final int _CONTENT_ABSTRACT = 7;
    private static final int _LIKE_COUNT = 8;
    private static final int _CHILD_COUNT = 9;
    /**
     * The top flag is the last position. Inserting a column into PROJECTION before any of these
     * positions shifts them, and they must all be renumbered.
     */
    private static final int _TOP_FLAG = 10;

    /**
     * The selection holds only the api key, so a replacement drops the key's rows under every tag,
     * not just the tag being written.
     */
    private static final String WHERE_API_KEY = KEY_API_KEY + " = ?";

    /**
     * The row of a news item; the publish time is kept as its milliseconds.
     */
    private static ContentValues deContruct(String apiKey, String tag, BriefNewsDTO dto) {
        // Every row gets the same api key and tag, which is how updateAll and the list queries
        // find a request's rows.
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_TAG, tag);
        cv.put(KEY_TOKEN, dto.getNewsToken());
        cv.put(KEY_TITLE, dto.getTitle());
        // The publish time is stored as its milliseconds in text; for example, a time of 1000 ms
        // is stored as "1000", and build parses it back into a Timestamp.
        cv.put(KEY_RELEASE_TIME, dto.getPublishTime() == null ? null : String.valueOf(dto.getPublishTime().getTime()));
        cv.put(KEY_AUTHOR, dto.getAuthor());
        cv.put(KEY_SOURCE, dto.getSourceDesc());
        cv.put(KEY_COVER_URL, dto.getCoverUri());
        cv.put(KEY_CONTENT_ABSTRACT, dto.getContentAbstract());
        cv.put(KEY_LIKE_COUNT, dto.getLikeCount());
        cv.put(KEY_CHILD_COUNT, dto.getChildCount());
        cv.put(KEY_TOP_FLAG, dto.getTopFlag());
        cv.put(KEY_LIKE_FLAG, dto.getLikeFlag());
        cv.put(KEY_SOURCE_URL, dto.getSourceUrl());
        cv.put(KEY_CONTENT_URL, dto.getContentUrl());
        cv.put(KEY_CONTENT, dto.getContent());
        cv.put(KEY_VIEW_COUNT, dto.getViewCount());
        cv.put(KEY_COMMENT_FLAG, dto.getCommentFlag());
        return cv;
    }

    /**
     * The news item of the cursor's current row; the cursor must come from a query with PROJECTION.
     */
    public static News build(Cursor cursor) {
        // The cursor must already be positioned on a row; this method does not move it.
        if (cursor == null) {
            return null;
        }
        News news = new News();
        news.newsToken = cursor.getString(_TOKEN);
        news.title = cursor.getString(_TITLE);
        String time = cursor.getString(_RELEASE_TIME);
        // A NULL time stays null. Any non-numeric text would make parseLong throw.
        news.publishTime = time == null ? null : new Timestamp(Long.parseLong(time));
        news.coverUri = cursor.getString(_COVER_URL);
        news.contentAbstract = cursor.getString(_CONTENT_ABSTRACT);
        news.likeCount = cursor.getLong(_LIKE_COUNT);
        news.childCount = cursor.getLong(_CHILD_COUNT);
        // Any nonzero stored flag counts as pinned to the top.
        news.top = cursor.getInt(_TOP_FLAG) != 0;
        return news;
    }

    /**
     * Replaces every row of the api key (of any tag) with the list; null or empty clears the key.
     */
    public static synchronized void updateAll(Context context, String apiKey, String tag, List<BriefNewsDTO> list) {
        ContentValues[] values = toValues(apiKey, tag, list);
        // An empty array is still passed, so a null or empty list leaves the api key with no rows.
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, WHERE_API_KEY, new String[]{apiKey}, values));
    }

    /**
     * Appends the list (a later page) to the rows of the api key.
     */
    public static synchronized void incrementUpdate(Context context, String apiKey, String tag, List<BriefNewsDTO> list) {
        // An empty page has nothing to append, so the provider is not called.
        if (list == null || list.isEmpty()) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.bulkInsert(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, toValues(apiKey, tag, list));
    }

    private static ContentValues[] toValues(String apiKey, String tag, List<BriefNewsDTO> list) {
        // A null list gives a zero-length array rather than null.
        int size = list == null ? 0 : list.size();
        ContentValues[] values = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            values[i] = deContruct(apiKey, tag, list.get(i));
        }
        return values;
    }
}
