/*
 * Calls /forum/cancelLikeTopic and, once the background result arrives, clears the like flag on
 * the held Post and lowers its like count. It then writes the changed PostDTO to the post cache on
 * a separate async task. The Post passed in is changed in place and can be read back with getPost.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.CancelLikeTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

public class CancelLikeTopicRequest extends RestRequestBase {
    private Post post;

    public CancelLikeTopicRequest(Context context, CancelLikeTopicCommand request, Post post) {
        super(context, request);
        setApi("/forum/cancelLikeTopic");
        setResponseClazz(LongRestResponse.class);
        this.post = post;
    }

    @Override
    protected void onBackgroundResult() {
        CancelLikeTopicCommand cmd = (CancelLikeTopicCommand) getCommand();

        PostDTO postDTO = post.getPostDTO();
        postDTO.setLikeFlag(PostLikeFlag.NONE.getCode());
        Long likeCount = postDTO.getLikeCount();
        // A missing count becomes 0; otherwise the count drops by one and is held at zero, so 3
        // becomes 2 and 0 stays 0 rather than going to -1.
        if (null == likeCount) {
            postDTO.setLikeCount(0L);
        } else {
            likeCount--;
            if (likeCount < 0) {
                likeCount = 0L;
            }
            postDTO.setLikeCount(likeCount);
        }
        post.setPostDTO(postDTO);
        // The cache write runs off this callback through ThreadUtil, and the in-memory Post is
        // already updated before it starts.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask(getContext()) {

            @Override
            protected Object doInBackground(Object weakObject, Object... params) {
                PostCache.updateItem(CancelLikeTopicRequest.this.getContext(), postDTO);
                return null;
            }
        });
    }

    public Post getPost() {
        return post;
    }
}
