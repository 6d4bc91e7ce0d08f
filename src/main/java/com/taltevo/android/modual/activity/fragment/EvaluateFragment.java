/*
 * Shows and edits the comments of a post inside an activity detail screen. The post arrives as a
 * JSON argument and is parsed in onCreate. onCreateView then builds a CommentPresent that loads
 * pages into a CommentRecycleViewHolder. The fragment implements ICommentView, so the presenter
 * calls back into it to refresh the list, reset input, show progress and report counts. An input
 * dialog is created lazily on first use and reused afterwards. The fragment listens on the default
 * EventBus from view creation until view destruction, and posts events that hide or show the
 * floating action button and publish the comment count.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.sdk.widget.dialog.ForumInputDialog;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluateFragment extends BaseFragment implements ICommentView {
    private static final String TAG = EvaluateFragment.class.getSimpleName();
    private static final String KEY_EXTRA_DATA = "json";

    /**
     * Parsed from the argument JSON in onCreate; initView reads its owner token, so parsing must
     * happen before the view is built.
     */
    private PostDTO mPostDTO;
    private Long mForumId;

    /**
     * Comment list container, also passed to the input dialog as its anchor view.
     */
    private LinearLayout mLayoutComments;
    private LayoutInflater mInflater;

    //评论controller  修改评论
    private ICommentPresent mCommentPresent;
    // 评论展示（有下拉加载更多）
    private CommentRecycleViewHolder mCommentViewHolder;

    /**
     * Null until showCommentInput first runs; inputReset and getCameraPicturePath dereference it
     * without a check.
     */
    private ForumInputDialog mForumInputDialog;

    private InputMethodManager mInputMethodManager;

    /**
     * 输入按钮（发表评论）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDetailInputEvent(ActivityDetailInputEvent event){
        // Events carry an id, and only the fragment whose getId() equals it reacts, so several
        // instances can share the bus.
        if(event == null || getId() != event.getId()){
            return ;
        }

        if(mForumInputDialog == null){}
        else {
            // An existing dialog may still hold a reply draft, so it is reset to the plain hint. A
            // missing dialog is created fresh by showCommentInput.
            mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
        }
        // Dropping the reply target makes the next send a top-level comment rather than a reply.
        mCommentPresent.clearParentComment();
        showCommentInput();
    }

    /**
     * Stores the post JSON under KEY_EXTRA_DATA; parseArguments expects exactly this key, so
     * create instances through here.
     */
    public static EvaluateFragment newInstance(String json){
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EXTRA_DATA, json);
        evaluateFragment.setArguments(bundle);
        return evaluateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        mInputMethodManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void parseArguments() {
        // getArguments() is non-null only when the fragment was built by newInstance.
        String string = getArguments().getString(KEY_EXTRA_DATA);
        mPostDTO = GsonHelper.fromJson(string, PostDTO.class);
        mForumId = mPostDTO.getForumId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View view = mInflater.inflate(R.layout.fragment_evaluate, container, false);
        // initView creates mCommentPresent, so it must run before loadCommentList.
        initView(view);

        mCommentPresent.loadCommentList();

        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // again for a retained fragment, so registration is skipped when already active.
        if(EventBus.getDefault().isRegistered(this))
        {}
        else {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop reaching a fragment with no
        // view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView(View view) {

        // 评论展示（有下拉加载更多）
        mLayoutComments = (LinearLayout) view.findViewById(R.id.layout_comments);
        // 评论控制器
        mCommentPresent = new CommentPresent((BaseFragmentActivity) getActivity(), this);
        mCommentPresent.setOwnToken(mPostDTO.getOwnerToken());

        mCommentViewHolder = new CommentRecycleViewHolder(getActivity(), mLayoutComments);
        // The holder is given the presenter's own list, so presenter updates appear after
        // notifyDataSetChanged.
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setNestedScrollingEnabled(false);
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCommentPresent.loadCommentList();
            }
        });
        // item 点击
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        // item 长点击
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results first so the presenter can handle them, for example a picked or
        // captured picture for the comment.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showCommentInput() {

        // 更新 fab showing
        EventBus.getDefault().post(new UpdateActivityDetailFloatingActionButtonEvent(false));

        if(mForumInputDialog != null){}
        else {
            mForumInputDialog = new ForumInputDialog(EvaluateFragment.this, mLayoutComments);
            // 输入对话框按键监听
            mForumInputDialog.setOnForumInputListener(new ForumInputDialog.OnForumInputListener() {
                @Override
                public void sendText(String text) {
                    mCommentPresent.sendText(text, mForumInputDialog.getImgPaths());
                }

                @Override
                public void sendRecord(String path, int duration) {
                    mForumInputDialog.dismiss();
                    // The recording is uploaded as an audio comment; the dialog is dismissed first
                    // so it does not cover the upload progress.
                    mCommentPresent.upload(ContentType.AUDIO.getCode(), path, 0);
                }
            });

            // 输入对话框消失监听
            mForumInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A non-empty draft is kept so reopening resumes it. Only an empty dismissal
                    // clears the hint, preview images and reply target.
                    if(!TextUtils.isEmpty(mForumInputDialog.getTextContent())){}
                    else {
                        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
                        mForumInputDialog.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                    // 更新 fab showing
                    EventBus.getDefault().post(new UpdateActivityDetailFloatingActionButtonEvent(true));
                }
            });

        }

        mForumInputDialog.show();
        mForumInputDialog.showKeyBoard();
    }

    public void onLoadMore() {
        // Loads more only when the last visible item's top edge is on screen. Example: with screen
        // height 1920, a top y of 1500 triggers a load, while 2000 does nothing.
        if(mCommentViewHolder == null || mCommentViewHolder.getLastVisibleItemView() == null){}
        else {
            int[] location = new int[2];
            mCommentViewHolder.getLastVisibleItemView().getLocationOnScreen(location);
            if(location[1] > DensityUtils.getScreenHeight(getActivity())){}
            else {
                mCommentViewHolder.onLoadMore();
            }
        }
    }
    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }
    @Override
    public void inputReset() {
        // Called after a send; assumes the dialog already exists. It closes the dialog and clears
        // both text and reply target.
        mForumInputDialog.dismiss();
        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
    }
    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence s) {
        // Opens the dialog first, creating it if needed, then replaces its text with the
        // presenter-supplied reply text and drops old previews.
        showCommentInput();
        mForumInputDialog.clearInput(s.toString());
        mForumInputDialog.clearPreviewImg();
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void dismissProgress() {
        ((BaseFragmentActivity)getActivity()).hideProgress();
    }
    @Override
    public void showProgressMsg(String message) {
        ((BaseFragmentActivity)getActivity()).showProgress(message);
    }
    @Override
    public void updateCommentCount(long count) {
        // Counts of zero or less show the empty view; for example, 0 shows it and 3 hides it.
        showEmptyView(count <= 0);

        // 通知更新评论数
        EventBus.getDefault().post(new UpdateCommentCountEvent(count));
    }
    @Override
    public void showEmptyView(boolean showEmptyView) {
        mCommentViewHolder.showEmptyView(showEmptyView);
    }

    @Override
    public void showPreviewImg(List<String> lists) {

        // Preview results arriving before any dialog exists are ignored.
        if (mForumInputDialog == null) {

        } else {
            mForumInputDialog.showPreviewImg(lists);
            mForumInputDialog.inputHideAll();
            mForumInputDialog.inputRevert();
            // Focus is requested 80 ms later on the edit text's queue instead of immediately after
            // the panel changes above.
            mForumInputDialog.getEditText().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mForumInputDialog.setFocusEdit();
                }
            }, 80);
        }
    }

    @Override
    public String getCameraPicturePath() {
        // Delegates to the dialog, which must already have been created by showCommentInput.
        return mForumInputDialog.getCameraPicturePath();
    }
}
