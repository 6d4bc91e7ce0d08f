/*
 * Sends a like for a post. When the result arrives, it changes the shared Post in memory at once,
 * then writes that Post's PostDTO to PostCache on an async task.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.forum.LikeTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

/**
 * Likes a post (/forum/likeTopic): on success the shared Post is marked liked with one like more, and the post
 * cache is updated, as CancelLikeTopicRequest does the other way.
 */
public class LikeTopicRequest extends RestRequestBase {
    /**
     * Kept so callers can read it back through getPost; its PostDTO is changed in place on the
     * result.
     */
    private Post post;

    public LikeTopicRequest(Context context, LikeTopicCommand cmd, Post post) {
        super(context, cmd);
        setApi("/forum/likeTopic");
        setResponseClazz(LongRestResponse.class);
        this.post = post;
    }

    @Override
    protected void onBackgroundResult() {
        final PostDTO postDTO = post.getPostDTO();
        postDTO.setLikeFlag(PostLikeFlag.LIKE.getCode());
        // A null count is treated as zero, so the first like gives 1; a count of 4 becomes 5.
        postDTO.setLikeCount(postDTO.getLikeCount() == null ? 1L : postDTO.getLikeCount() + 1);
        // The cache write goes to an async task only after the in-memory change is made.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask(getContext()) {
            @Override
            protected Object doInBackground(Object weakObject, Object... params) {
                PostCache.updateItem(LikeTopicRequest.this.getContext(), postDTO);
                return null;
            }
        });
    }

    public Post getPost() {
        return post;
    }
}
