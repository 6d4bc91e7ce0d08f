/*
 * Shows one post and its comments. onCreate reads forumId and topicId, binds any cached copy at
 * once, then asks the server for the topic and counts a view. The getTopic response rebinds the
 * header as fresh, which adds the embedded part and starts the first comment load. An anonymous
 * PostHandler runs requests through executeRequest and sends their results to
 * onPostActionComplete, while CommentPresent drives the comment list and the input bar through the
 * ICommentView methods here. The header holding the post is the first row of the comment list, so
 * rebinding the post also notifies that list.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.comment.view.CommentCountTitleView;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

import java.util.List;

/**
 * A post's detail (route post/d, extras forumId and topicId): the post as /forum/getTopic gives it (the cached copy
 * first), its content in the forum/display/content renderer of its content type and its embedded part (a poll), then
 * its comments with the comment input bar. The post can be liked (or the like taken back), forwarded and, by its
 * creator, deleted. Opening it counts a view.
 */
public class PostDetailActivity extends BaseFragmentActivity implements ICommentView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys. Both ids fall back to 0 when the extra is absent.
     */
    public static final String KEY_FORUM_ID = "forumId";
    public static final String KEY_TOPIC_ID = "topicId";

    protected long forumId;
    protected long topicId;
    protected Post post;
    protected PostHandler postHandler;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View headerView;
    private CircleImageView imgAvatar;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvSubject;
    private TextView tvLike;
    protected FrameLayout layoutContent;
    private FrameLayout layoutEmbed;
    private CommentCountTitleView commentCountView;
    private PostView contentView;
    private PostView embedView;
    /**
     * -1 is not a PostContentViewType code, so it matches no real type before the first bind.
     */
    private byte contentViewType = -1;
    /**
     * Set on the first fresh bind so that fetching the topic again does not start a second comment
     * load from bindPost. onRefresh loads the comments itself.
     */
    private boolean commentsLoaded;

    private ICommentPresent commentPresent;
    private CommentRecycleViewHolder commentViewHolder;
    ForumInputView inputView;
    /**
     * Holds the listener from the handler's latest requestForResult until the next
     * onActivityResult hands the result over.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    public static void actionActivity(Context context, Long forumId, Long topicId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // Null ids become 0 because the extras are stored as primitive longs.
        intent.putExtra(KEY_FORUM_ID, forumId == null ? 0L : forumId);
        intent.putExtra(KEY_TOPIC_ID, topicId == null ? 0L : topicId);
        // Starting from a context that is not an activity, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        forumId = getIntent().getLongExtra(KEY_FORUM_ID, 0L);
        topicId = getIntent().getLongExtra(KEY_TOPIC_ID, 0L);
        initPostHandler();
        initViews();

        // The cached copy fills the screen while the request is out. It is bound as not fresh, so
        // the embedded part and the comments wait for server data.
        PostDTO cached = PostCache.getById(this, topicId);
        if (cached != null) {
            bindPost(Post.wrap(cached), false);
        }
        postHandler.getTopic(forumId, topicId);
        // Both requests are sent together. The view-count reply falls to the default branch of
        // onPostActionComplete and changes nothing.
        postHandler.increaseViewCount(forumId, topicId);
    }

    private void initPostHandler() {
        postHandler = new PostHandler(this) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                if (request != null) {
                    request.cancel();
                }
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Only one pending listener is kept, so a second requestForResult before the first
                // result arrives replaces it.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onPostActionComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Any failed action stops the pull-to-refresh spinner. The false returned here is
                // what onRestError returns.
                swipeRefreshLayout.setRefreshing(false);
                return false;
            }
        };
    }

    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent because it is added to the comment list as a header row, not
        // to the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_post_detail_header, null, false);
        imgAvatar = (CircleImageView) headerView.findViewById(R.id.img_avatar);
        tvName = (TextView) headerView.findViewById(R.id.tv_display_name);
        tvTime = (TextView) headerView.findViewById(R.id.tv_display_time);
        tvSubject = (TextView) headerView.findViewById(R.id.tv_post_subject);
        tvLike = (TextView) headerView.findViewById(R.id.tv_like);
        layoutContent = (FrameLayout) headerView.findViewById(R.id.layout_post_content);
        layoutEmbed = (FrameLayout) headerView.findViewById(R.id.layout_post_embed);
        commentCountView = (CommentCountTitleView) headerView.findViewById(R.id.comment_count_view);
        commentCountView.showTopLine(true);
        tvLike.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taps are ignored until a post, cached or fresh, has been bound.
                if (post != null) {
                    postHandler.like(post);
                }
            }
        });

        commentPresent = new CommentPresent(this, this);
        commentViewHolder = new CommentRecycleViewHolder(this, (FrameLayout) findViewById(R.id.content_layout));
        // The view holder is given the presenter's list, so changes the presenter makes show up
        // after notifyDataSetChanged.
        commentViewHolder.setData(commentPresent.getList());
        commentViewHolder.addHeaderView(headerView);
        commentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                commentPresent.loadCommentList();
            }
        });
        commentViewHolder.setOnItemClickListener(commentPresent.getItemClickListener());
        commentViewHolder.setOnItemLongClickListener(commentPresent.getItemLongClickListener());

        inputView = new ForumInputView(this) {
            @Override
            public void sendText() {
                commentPresent.sendText(mEtContent.getText().toString(), inputView.getImgPaths());
            }

            @Override
            public void sendRecord(String voicePath, int duration) {
                commentPresent.upload(ContentType.AUDIO.getCode(), voicePath, duration);
            }
        };
        // The input bar uses the comment list's RecyclerView and the handler's voice player.
        inputView.init(this, commentViewHolder.getRecyclerView(), postHandler.getPlayVoice(), false);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        ((FrameLayout) findViewById(R.id.layout_input)).addView(inputView);
        // The input bar is shown only when the user is logged in.
        inputView.setVisibility(LocalPreferences.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the post; a fresh copy from the server (not the cached one) also shows its embedded part and, the first
     * time, loads its comments.
     */
    protected void bindPost(Post post, boolean fresh) {
        if (post == null) {
            return;
        }
        this.post = post;
        PostDTO dto = post.getPostDTO();
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, dto.getCreatorAvatarUrl());
        tvName.setText(dto.getCreatorNickName());
        tvTime.setText(dto.getCreateTime() == null ? "" : DateUtils.formatTime(dto.getCreateTime().getTime(), this));
        tvSubject.setText(dto.getSubject());
        // The subject row is hidden when the subject is null or empty.
        tvSubject.setVisibility(TextUtils.isEmpty(dto.getSubject()) ? View.GONE : View.VISIBLE);
        bindContent(post);
        updateLike();
        // The menu is rebuilt because the forward and delete items depend on the bound post and
        // its creator.
        invalidateOptionsMenu();
        commentViewHolder.notifyDataSetChanged();
        if (fresh) {
            bindEmbed(post);
            if (!commentsLoaded) {
                // The flag is set before loading, so any later fresh bind skips this block.
                commentsLoaded = true;
                // The owner token comes from the server copy, which is one reason the comment load
                // waits for a fresh bind. The page anchor is cleared so the load starts from the
                // first page.
                commentPresent.setOwnToken(dto.getOwnerToken());
                commentPresent.clearPageAnchor();
                commentPresent.loadCommentList();
            }
        }
    }

    /**
     * The post's content in the renderer of its content type (made again when the type changes).
     */
    protected void bindContent(Post post) {
        // The renderer is kept across binds and rebuilt only when the content type changes. For
        // example, a cached TXT post followed by a fresh TXT_IMG one swaps Txt for TxtImgInDetail.
        // If newContentView gives null, the frame stays empty and the next bind tries again.
        if (contentView == null || contentViewType != post.getContentViewType()) {
            contentViewType = post.getContentViewType();
            contentView = PostView.newContentView(this, postHandler, contentViewType, PostView.IN_DETAIL);
            layoutContent.removeAllViews();
            if (contentView != null) {
                layoutContent.addView(contentView.getView());
            }
        }
        if (contentView != null) {
            contentView.bindData(post);
        }
    }

    private void bindEmbed(Post post) {
        // Unlike the content renderer, this one is made from the first fresh post's embed type and
        // is not rebuilt when that type changes. Only a null result is retried on the next fresh
        // bind.
        if (embedView == null) {
            embedView = PostView.newEmbedView(this, postHandler, post.getEmbedViewType(), PostView.IN_DETAIL);
            layoutEmbed.removeAllViews();
            if (embedView != null) {
                layoutEmbed.addView(embedView.getView());
            }
        }
        if (embedView != null) {
            embedView.bindData(post);
        }
    }

    private void updateLike() {
        PostDTO dto = post.getPostDTO();
        // A null like flag counts as not liked, and a missing like count shows as 0.
        boolean liked = dto.getLikeFlag() != null && dto.getLikeFlag() == PostLikeFlag.LIKE.getCode();
        tvLike.setSelected(liked);
        tvLike.setText(getString(liked ? R.string.post_liked : R.string.post_like, dto.getLikeCount() == null ? 0L : dto.getLikeCount()));
    }

    private boolean isMine() {
        // False until a post is bound and while its creator uid is null, so the delete item stays
        // hidden then.
        return post != null && post.getPostDTO().getCreatorUid() != null
                && post.getPostDTO().getCreatorUid() == LocalPreferences.getUid(this);
    }

    protected void onPostActionComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case PostHandler.REQUEST_GET_TOPIC:
                // Stops the spinner whether a pull or onCreate started the request. A null DTO
                // leaves whatever is already shown.
                swipeRefreshLayout.setRefreshing(false);
                PostDTO dto = ((GetTopicRestResponse) response).getResponse();
                if (dto != null) {
                    bindPost(Post.wrap(dto), true);
                }
                break;
            case PostHandler.REQUEST_LIKE:
            case PostHandler.REQUEST_CANCEL_LIKE:
                // The label is redrawn from the bound post's DTO; nothing is fetched again.
                updateLike();
                break;
            case PostHandler.REQUEST_FORWARD:
                ToastManager.show(this, R.string.post_forwarded);
                break;
            case PostHandler.REQUEST_DELETE:
                ToastManager.show(this, R.string.post_deleted);
                // The screen closes after the delete succeeds.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_detail, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forward needs a bound post. Delete shows only for the user's own post.
        menu.findItem(R.id.menu_forward).setVisible(post != null);
        menu.findItem(R.id.menu_delete).setVisible(isMine());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_forward) {
            // The forward item is visible only while post is set, so post is not null here.
            postHandler.forward(post);
            return true;
        }
        if (item.getItemId() == R.id.menu_delete) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.post_delete_confirm)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request is sent only on confirm. The cancel button just
                            // closes the dialog.
                            postHandler.delete(post);
                        }
                    }).show();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads the post and restarts the comments from the first page.
        // setHasMore(true) turns load-more back on in case an earlier last page turned it off.
        postHandler.getTopic(forumId, topicId);
        setHasMore(true);
        commentPresent.clearPageAnchor();
        commentPresent.loadCommentList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for the handler's request goes only to its listener. The field is cleared
        // first, so the result is delivered once. Any other result goes to the comment presenter
        // and then to the base class.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        commentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses the expanded input panel, then cancels a pending reply, and only
        // after that leaves the screen.
        if (inputView.isExpandBottom()) {
            inputView.hideAll();
        } else if (commentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            inputReset();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        commentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Puts the comment hint back, drops image previews, collapses the panel, forgets the reply
        // target and hides the keyboard, so the bar is ready for a new top-level comment.
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        inputView.clearPreviewImg();
        inputView.inputRevert();
        inputView.hideAll();
        commentPresent.clearParentComment();
        SmileyUtils.hideSoftInput(this, inputView.mEtContent);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean loading) {
        commentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        commentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence replyName) {
        // Called with the name being replied to, which takes the place the comment hint has in
        // inputReset.
        inputView.clearTextContent(replyName.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String message) {
        showProgress(message);
    }

    @Override
    public void updateCommentCount(long commentCount) {
        // A count of 0 or less shows the empty view and the plain title. A count of 5 shows the
        // counted title with 5.
        showEmptyView(commentCount <= 0);
        commentCountView.setTitle(commentCount <= 0 ? getString(R.string.comment_title)
                : getString(R.string.comment_title_count, commentCount));
    }

    @Override
    public void showEmptyView(boolean show) {
        commentViewHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<String> imagePaths) {
        // After the previews are shown, the bottom panel is hidden.
        inputView.showPreviewImg(imagePaths);
        inputView.hideAll();
        inputView.inputRevert();
    }

    @Override
    public String getCameraPicturePath() {
        // The presenter gets the camera picture path from the input bar's attach view.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }
}
