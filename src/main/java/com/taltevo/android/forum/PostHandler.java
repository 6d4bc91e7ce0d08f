/*
 * Builds and sends the forum requests a post screen needs: fetch a topic, count a view, like or
 * unlike, forward and delete. Each method fills a command with the forum id and topic id, tags the
 * request with one of the REQUEST_ ids, registers this handler as its callback and passes it to
 * call, which the screen implements. Results come back through the RestCallback methods. These
 * hide progress before handing off to the screen's onComplete or onError, so the screen tells the
 * actions apart by request.getId().
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.DeleteTopicRequest;
import com.taltevo.android.rest.forum.ForwardTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.forum.IncreasePostViewCountRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.CancelLikeTopicCommand;
import com.taltevo.rest.forum.DeleteTopicCommand;
import com.taltevo.rest.forum.ForwardTopicCommand;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.IncreasePostViewCountCommand;
import com.taltevo.rest.forum.LikeTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

/**
 * The post actions of a screen that shows posts: load one, count a view, like or unlike, forward, delete. The
 * screen runs the requests (call) and gets what comes back in onComplete / onError, by the request ids below.
 */
public abstract class PostHandler extends RequestHandler implements RestCallback {
    /**
     * These ids are the only way the one shared callback tells the actions apart, so they must
     * stay distinct and match the cases in the screen's onComplete switch.
     */
    public static final int REQUEST_GET_TOPIC = 101;
    public static final int REQUEST_INCREASE_VIEW_COUNT = 102;
    public static final int REQUEST_LIKE = 103;
    public static final int REQUEST_CANCEL_LIKE = 104;
    public static final int REQUEST_FORWARD = 105;
    public static final int REQUEST_DELETE = 106;

    public PostHandler(Activity activity) {
        super(activity);
    }

    /**
     * Returns the voice player held by TaltevoApp, for renderers and input bars that play audio.
     */
    public PlayVoice getPlayVoice() {
        return TaltevoApp.getPlayVoice();
    }

    /**
     * A post part this version can't show was tapped.
     */
    public void unsupport() {
        ToastManager.show(context, R.string.post_unsupport);
    }

    public void getTopic(long forumId, long topicId) {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);
        GetTopicRequest request = new GetTopicRequest(context, cmd);
        request.setId(REQUEST_GET_TOPIC);
        // Registering this handler routes the result through onRestComplete and onRestError below,
        // where progress is hidden.
        request.setRestCallback(this);
        call(request.call());
    }

    public void increaseViewCount(long forumId, long topicId) {
        IncreasePostViewCountCommand cmd = new IncreasePostViewCountCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);
        IncreasePostViewCountRequest request = new IncreasePostViewCountRequest(context, cmd);
        request.setId(REQUEST_INCREASE_VIEW_COUNT);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Likes the post, or takes the like back when the user already likes it.
     */
    public void like(Post post) {
        PostDTO dto = post.getPostDTO();
        RestRequestBase request;
        // getLikeFlag is boxed and may be null. Null, or any code other than LIKE, counts as not
        // liked, so the tap sends a like. Only an explicit LIKE flag sends the cancel.
        if (dto.getLikeFlag() != null && dto.getLikeFlag() == PostLikeFlag.LIKE.getCode()) {
            CancelLikeTopicCommand cmd = new CancelLikeTopicCommand();
            cmd.setForumId(dto.getForumId());
            cmd.setTopicId(dto.getId());
            // Unlike the other requests, the like and cancel-like requests are also given the Post
            // itself.
            request = new CancelLikeTopicRequest(context, cmd, post);
            request.setId(REQUEST_CANCEL_LIKE);
        } else {
            LikeTopicCommand cmd = new LikeTopicCommand();
            cmd.setForumId(dto.getForumId());
            cmd.setTopicId(dto.getId());
            request = new LikeTopicRequest(context, cmd, post);
            request.setId(REQUEST_LIKE);
        }
        request.setRestCallback(this);
        call(request.call());
    }

    public void forward(Post post) {
        ForwardTopicCommand cmd = new ForwardTopicCommand();
        cmd.setForumId(post.getPostDTO().getForumId());
        cmd.setTopicId(post.getPostDTO().getId());
        ForwardTopicRequest request = new ForwardTopicRequest(context, cmd);
        request.setId(REQUEST_FORWARD);
        request.setRestCallback(this);
        call(request.call());
    }

    public void delete(Post post) {
        DeleteTopicCommand cmd = new DeleteTopicCommand();
        cmd.setForumId(post.getPostDTO().getForumId());
        cmd.setTopicId(post.getPostDTO().getId());
        DeleteTopicRequest request = new DeleteTopicRequest(context, cmd);
        request.setId(REQUEST_DELETE);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Progress is hidden before the screen sees the result, and true is returned whatever
        // onComplete does.
        progressHide();
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        progressHide();
        // Here the screen's onError decides the return value; PostDetailActivity, for example,
        // returns false.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits without completing or failing still needs its progress hidden.
        // Other state changes are ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            progressHide();
        }
    }
}
