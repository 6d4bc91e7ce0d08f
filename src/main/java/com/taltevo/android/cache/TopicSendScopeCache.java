/*
 * Replaces the scopes a post can be sent to for the current scene through CacheProvider's
 * CONTENT_TOPIC_SEND_SCOPE uri. The scene token is not passed in; it is read from
 * SceneHelper.getToken when updateAll runs and written into every row. That same token also goes
 * into the "scene_token = ?" selection sent with the rows in one FUNCTION_CACHE call. The column
 * keys are public constants so they can be used in queries on these rows.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.forum.TopicScopeDTO;

import java.util.List;

/**
 * The scopes a post can be sent to in the current scene, in table_topic_send_scope, as /ui/forum/getTopicSentScopes
 * last gave them.
 */
public class TopicSendScopeCache {
    public static final String KEY_ID = "id";
    public static final String KEY_PARENT_ID = "parent_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_SCENE_TOKEN = "scene_token";
    public static final String KEY_FORUM_ID = "forum_id";
    public static final String KEY_LEAF_FLAG = "leaf_flag";

    /**
     * Replaces the current scene's scopes with these.
     */
    public static synchronized void updateAll(Context context, List<TopicScopeDTO> list) {
        // A null current scene token is stored and matched as "".
        String token = SceneHelper.getToken() == null ? "" : SceneHelper.getToken();
        // A null list gives zero rows, and the call below still goes out with this scene's
        // selection.
        ContentValues[] values = new ContentValues[list == null ? 0 : list.size()];
        for (int i = 0; i < values.length; i++) {
            TopicScopeDTO dto = list.get(i);
            ContentValues cv = new ContentValues();
            cv.put(KEY_ID, dto.getId());
            cv.put(KEY_PARENT_ID, dto.getParentId());
            cv.put(KEY_NAME, dto.getName());
            cv.put(KEY_SCENE_TOKEN, token);
            cv.put(KEY_FORUM_ID, dto.getForumId());
            cv.put(KEY_LEAF_FLAG, dto.getLeafFlag());
            values[i] = cv;
        }
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, KEY_SCENE_TOKEN + " = ?", new String[]{token}, values));
    }
}
