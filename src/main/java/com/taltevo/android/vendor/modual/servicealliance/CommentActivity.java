/*
 * Shows a scrollable comment thread. It takes a comment count and a token from the launching
 * Intent and leaves loading, paging, replying and sending to a CommentPresent. The presenter
 * reports back through the ICommentView methods this activity implements. The list header carries
 * a count title, and a floating copy of it appears once the header scrolls under the action and
 * status bars. A ForumInputView at the bottom takes text, images and voice, and a delayed
 * global-layout listener expands or collapses it as the keyboard and panels come and go. onCreate
 * must run parseArguments, initView and loadData in that order, because initView creates the
 * presenter, the list holder and the input view that later steps use.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.comment.view.CommentCountTitleView;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.rest.comment.ContentType;

import java.util.List;

public class CommentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView {
    private final static String TAG;
    /**
     * Read with getSerializableExtra, so it is null when the launching Intent carried no count.
     */
    private Integer commentCount;
    /**
     * Handed to the presenter as its own token in loadData, before the first list request.
     */
    private String commentToken;
    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;
    private FrameLayout mContentLayout;
    private View topView;

    CommentCountTitleView mCommentCountView;
    CommentCountTitleView mSuspendCommentCountView;
    ICommentPresent mCommentPresent;
    private CommentRecycleViewHolder mCommentViewHolder;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View mCommentHeaderView;
    private PlayVoice playVoice;
    ForumInputView inputView;

    /**
     * The layout listener is built here so it already exists when initInputView registers it
     * during onCreate, and onDestroy removes this same instance.
     */
    public CommentActivity() {
        this.inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after the layout settles, to expand or collapse the input depending on keyboard/panel state
            private Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!SmileyUtils.isKeyBoardShow(CommentActivity.this) && !CommentActivity.this.inputView.isExpandBottom()) {
                        CommentActivity.this.topView.setVisibility(View.GONE);
                        CommentActivity.this.inputView.hidePreviewImg();
                        CommentActivity.this.inputView.getEditText().setMaxLines(1);
                        if (TextUtils.isEmpty(CommentActivity.this.inputView.getTextContent())) {
                            CommentActivity.this.inputView.clearTextContent(getString(R.string.write_comment_hint));
                            CommentActivity.this.inputView.clearPreviewImg();
                            CommentActivity.this.mCommentPresent.clearParentComment();
                        }
                        return;
                    }
                    // Expanded state: the top view becomes visible to catch outside taps, and the
                    // edit text grows to four lines.
                    CommentActivity.this.topView.setVisibility(View.VISIBLE);
                    CommentActivity.this.inputView.getEditText().setMaxLines(4);
                    CommentActivity.this.inputView.showPreviewImg();
                }
            };

            public void onGlobalLayout() {
                // Each layout pass cancels the pending check and posts it again 200 ms later, so a
                // burst of passes during a keyboard animation leads to a single check after the
                // layout settles.
                CommentActivity.this.topView.removeCallbacks(runnable);
                CommentActivity.this.topView.postDelayed(runnable, 200L);
            }
        };
    }

    static {
        TAG = CommentActivity.class.getSimpleName();
    }

    /**
     * Passing an Integer picks the Serializable overload of putExtra, which is why parseArguments
     * reads the count back with getSerializableExtra.
     */
    public static void actionActivity(Context context, Integer commentCount, String token) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("comment_count", commentCount);
        intent.putExtra("comment_token", token);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        parseArguments();
        initView();
        loadData();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        this.commentCount = ((Integer) intent.getSerializableExtra("comment_count"));
        this.commentToken = intent.getStringExtra("comment_token");
    }

    /**
     * The presenter sees the result before the superclass does, for example a picture the user has
     * just taken or picked for the comment.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Stops any voice clip that is playing so audio does not go on while the screen is hidden.
        if (playVoice == null) {
        } else {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (playVoice == null) {
        } else {
            // The player is released and the field nulled, so onPause and the input view have
            // nothing left to play through after destruction.
            playVoice.quit();
            playVoice = null;
        }
        // Before API 16 the removal method only existed under its older, deprecated name.
        if (Build.VERSION.SDK_INT >= 16) {
            this.inputView.getViewTreeObserver().removeOnGlobalLayoutListener(this.inputViewLayoutListener);
        } else {
            this.inputView.getViewTreeObserver().removeGlobalOnLayoutListener(this.inputViewLayoutListener);
        }
        super.onDestroy();
    }

    /**
     * Back works in three stages: first it closes the keyboard or panels, then it cancels a
     * pending reply and restores the hint, and only then does it leave the screen.
     */
    public void onBackPressed() {
        if (isShowInput()) {
            showInput(false);
        } else if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            this.inputView.inputRevert();
            this.inputView.clearTextContent(getString(R.string.write_comment_hint));
        } else {
            super.onBackPressed();
        }
    }

    private void initInputView() {
        // The anonymous subclass sends text with the attached image paths through the presenter. A
        // recording is uploaded with the audio content-type code, its path and 0.
        this.inputView = new ForumInputView(this) {
            public void sendText() {
                CommentActivity.this.mCommentPresent.sendText(this.mEtContent.getText().toString(), CommentActivity.this.inputView.getImgPaths());
            }

            public void sendRecord(String voicePath, int duration) {
                CommentActivity.this.mCommentPresent.upload(ContentType.AUDIO.getCode(), voicePath, 0);
            }
        };
        // init needs the list's RecyclerView, so mCommentViewHolder has to be created in initView
        // before this method runs.
        this.inputView.init(this, mCommentViewHolder.getRecyclerView(), this.playVoice, false);
        this.inputView.getViewTreeObserver().addOnGlobalLayoutListener(this.inputViewLayoutListener);
        this.inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(this.inputView);
        // Logged-out users get no input bar, and the list loses its bottom margin.
        inputEnable(LocalPreferences.isLoggedIn(this));
    }

    private void inputEnable(boolean enable) {
        if (inputView == null) {
            return;
        }
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutContainer.getLayoutParams();
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        int rightMargin = params.rightMargin;
        // When the bar is visible, a bottom margin of 56 dp converted to pixels keeps the last
        // list rows from being hidden behind it. When the bar is hidden the margin is 0.
        int bottomMargin = enable ? DensityUtils.dip2px(this, 56) : 0;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        layoutContainer.setLayoutParams(params);
    }

    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener;

    /**
     * Pull-to-refresh turns "has more" back on and clears the page anchor, so the list loads again
     * from the first page.
     */
    public void onRefresh() {
        setHasMore(true);
        this.mCommentPresent.clearPageAnchor();
        this.mCommentPresent.loadCommentList();
    }

    private void initView() {
        this.playVoice = TaltevoApp.getPlayVoice();
        this.mCommentHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_comment_header, null, false);
        this.mSwipeRefreshLayout = ((SwipeRefreshLayout)this.findViewById(R.id.swipe_refresh_layout));
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        this.mContentLayout = ((FrameLayout) findViewById(R.id.content_layout));
        this.mSuspendCommentCountView = ((CommentCountTitleView) findViewById(R.id.suspend_comment_title));
        this.mCommentCountView = ((CommentCountTitleView) this.mCommentHeaderView.findViewById(R.id.comment_count_view));
        this.mCommentCountView.showTopLine(true);
        this.mCommentPresent = (new CommentPresent(this, this));
        this.mCommentViewHolder = (new CommentRecycleViewHolder(this, this.mContentLayout, false));
        this.mCommentViewHolder.setData(this.mCommentPresent.getList());
        this.mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            public void onLoadMore() {
                CommentActivity.this.mCommentPresent.loadCommentList();
            }
        });
        // Example: with an action bar of 168 px and a status bar of 72 px, the limit is 240. A
        // header title at y = 230 on screen shows the floating title, and one at y = 300 hides it.
        this.mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int[] location = new int[2];
                CommentActivity.this.mCommentCountView.getTvTitle().getLocationOnScreen(location);
                boolean isNeedShow = (location[1] <= DensityUtils.getActionBarHeight(CommentActivity.this) + DensityUtils.getStatusBarHeight(CommentActivity.this));
                CommentActivity.this.mSuspendCommentCountView.setVisibility(isNeedShow ? View.VISIBLE : View.GONE);
            }
        });
        // The header holds mCommentCountView, whose screen position the scroll listener above
        // tracks.
        this.mCommentViewHolder.addHeaderView(this.mCommentHeaderView);
        this.mCommentViewHolder.setOnItemClickListener(this.mCommentPresent.getItemClickListener());
        this.mCommentViewHolder.setOnItemLongClickListener(this.mCommentPresent.getItemLongClickListener());
        this.layoutContainer = ((FrameLayout) this.findViewById(R.id.layout_container));
        this.layoutInput = ((FrameLayout) this.findViewById(R.id.layout_input));
        this.topView = this.findViewById(R.id.top_view);
        // While the top view is visible (0 is View.VISIBLE), it consumes every touch and posts a
        // collapse of the input. While it is hidden it returns false, so touches reach the views
        // beneath it.
        this.topView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                if (CommentActivity.this.topView.getVisibility() == 0) {
                    CommentActivity.this.topView.post(new Runnable() {
                        public void run() {
                            CommentActivity.this.inputView.hideAll();
                            CommentActivity.this.showInput(false);
                        }
                    });
                } else {
                    result = false;
                }
                return result;
            }
        });
        initInputView();
    }

    private void loadData() {
        // Commenting is switched on, and the token is set before the first load so that request is
        // scoped to it.
        mCommentViewHolder.setCommentEnable(true);
        this.mCommentPresent.setOwnToken(this.commentToken);
        this.mCommentPresent.loadCommentList();
    }


    /**
     * Returns true when the extra panel, the expression panel or the soft keyboard is on screen,
     * checked in that order.
     */
    public boolean isShowInput() {
        boolean result;
        if (inputView.mLlOthers.isShown()) {
            result = true;
        } else if (inputView.mExpressionView.isShown()) {
            result = true;
        } else if (SmileyUtils.isKeyBoardShow(this)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Opening only raises the keyboard on the edit text. Closing hides every panel and hides the
     * keyboard only if it is actually showing.
     */
    public void showInput(boolean show) {
        if (show) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }

    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    /**
     * Returns the input to a new-comment state: hint text, no reply target, and panels and
     * keyboard closed.
     */
    public void inputReset() {
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    /**
     * replyName goes through clearTextContent, the same call other methods use with the default
     * hint. Attached previews are dropped and the edit text takes focus.
     */
    public void focusReplyComment(CharSequence replyName) {
        inputView.clearTextContent(replyName.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    public void dismissProgress() {
        hideProgress();
    }

    public void showProgressMsg(String message) {
        showProgress(message);
    }

    /**
     * A count of 0 or below shows the empty view and the bare title. For example, 5 sets both the
     * header title and the floating title to 评论(5).
     */
    public void updateCommentCount(long commentCount) {
        boolean isShowEmpty = commentCount <= 0;
        showEmptyView(isShowEmpty);
        if (commentCount <= 0) {
            this.mCommentCountView.setTitle("评论");
            this.mSuspendCommentCountView.setTitle("评论");
        }  else {
            this.mCommentCountView.setTitle("评论" + "(" + commentCount + ")");
            this.mSuspendCommentCountView.setTitle("评论" + "(" + commentCount + ")");
        }
    }

    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    /**
     * Does nothing until initInputView has created the input view.
     */
    public void showPreviewImg(List<String> imagePaths) {
        if (inputView == null){
            return;
        }
        // After the previews are shown and the panels closed, the focus request is posted 80 ms
        // later, so it runs after the calls above have been handled.
        inputView.showPreviewImg(imagePaths);
        inputView.hideAll();
        inputView.inputRevert();
        inputView.postDelayed(new Runnable() {
            public void run() {
                CommentActivity.this.inputView.setFocus();
            }
        }, 80L);
    }

    @Override
    public String getCameraPicturePath() {
        // Delegates to the input's attachment view, which holds the path of the current camera
        // picture.
        return this.inputView.mConversationAttachView.getCameraPicturePath();
    }
}
