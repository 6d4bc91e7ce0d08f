/*
 * Shows one news item by its token: a header view with title, time, author, counts, source and a
 * web view for the article body, stacked above a paged comment list with a bottom input bar for
 * new comments and replies. onCreate reads the token, builds the views and input bar, attaches the
 * header to the comment list, binds a WebPage to the web view and asks NewsHandler for the detail.
 * The handler's completion for request id 4 feeds bindNews, which loads the article URL and then
 * either hides the comment UI or starts CommentPresent loading comments; id 5 flips the local like
 * state. Background jobs started by the web view through the ActivityProxy are tracked in a weak
 * map, flagged active or inactive on resume and pause, and cancelled in onDestroy.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.comment.view.CommentCountTitleView;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.tools.Utils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoResponse;
import com.taltevo.rest.news.GetNewsDetailInfoRestResponse;
import com.taltevo.rest.ui.news.SetNewsLikeFlagBySceneCommand;

import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The string parameter name here matches KEY_NEWS_TOKEN, the extra that parseArguments reads, so
 * routed and direct launches deliver the token the same way.
 */
@Router(value = {"community-news/d"}, stringParams = {"newsToken"})
public class NewsInDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView {

    private static final String TAG = NewsInDetailActivity.class.getSimpleName();

    // Shared by actionActivity and parseArguments and equal to the Router parameter name; changing
    // one without the others leaves mNewsToken null.
    private static final String KEY_NEWS_TOKEN = "newsToken";
    // Sent with both the detail command and the like command; null when the launching intent has
    // no such extra.
    private String mNewsToken;

    private RelativeLayout mCommentsLayout;
    private FrameLayout mContentLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;


    // Inflated once in initViews and added as the comment list's header in initData, so the
    // article and its counts scroll together with the comments.
    private View mNewsView;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvDisplayName;
    TextView mTvLike;//点赞
    private TextView mTvComment;//评论
    private TextView mTvBrowse;//浏览

    private TextView mTvSource;
    private TextView mTvRedirect;
    private RelativeLayout mLayoutOptions;
    private LinearLayout mLayoutWebView;

    private MyWebView mWebView;
    private WebPage mWebPage;

    // Null until the first non-null detail response reaches bindNews; share and the redirect click
    // return early while it is null.
    GetNewsDetailInfoResponse mNews;
    private NewsHandler mHandler;



    // Given to the web view in initData. The title, waiting-dialog and menu hooks do nothing here;
    // navigation, results and background jobs are routed back to this activity.
    private final ActivityProxy mActivityProxy = new ActivityProxy() {
        @Override
        public Activity getActivity() {
            return NewsInDetailActivity.this;
        }

        @Override
        public Context getContext() {
            return NewsInDetailActivity.this;
        }

        @Override
        public void showTitleBar(boolean show) {

        }

        @Override
        public void showWaitingDialog(String text) {

        }

        @Override
        public void dismissWaitingDialog() {

        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {

        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean scheduler, int flag) {
            // The shared pool is fetched on the first job and reused for later ones.
            if (null == threadPool) {
                threadPool = TaltevoApp.getThreadPool();
            }

            // 0x40000000 is set while the activity is active and cleared otherwise
            int f = isActive ? flag | 0x40000000 : flag & (~0x40000000);
            // Derives the job flag from isActive: while resumed, flag 0x1 is sent as 0x40000001;
            // while paused, 0x40000001 is sent as 0x1.
            final Future<T> future = threadPool.submit(job, listener, scheduler, f);

            // Only jobs submitted before finishing are tracked, so only those get their active bit
            // updated in onResume/onPause and are cancelled in onDestroy. The map's weak keys let
            // entries vanish once a future is no longer referenced elsewhere.
            if (!isFinishing()) {
                subThread.put(future, null);
            } else {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            }

            return future;
        }

        @Override
        public void setTitle(String title) {
        }

        @Override
        public void startActivity(Intent intent) {
            NewsInDetailActivity.this.startActivity(intent);
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            // Stored before the null check, so a null request also clears any pending one. Request
            // code 999 is how onActivityResult routes the answer back to this object.
            mRequestResult = requestResult;
            try {
                if (null == requestResult) {
                    return;
                }
                getActivity().startActivityForResult(requestResult.getIntent(), 999);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the intent, the caller still gets an answer: a toast, a
                // RESULT_CANCELED result, and the pending request is cleared.
                Toast.makeText(getActivity(), "没有对应的应用，请求未能处理!", Toast.LENGTH_SHORT).show();
                mRequestResult.setResultData(Activity.RESULT_CANCELED, null);
                mRequestResult = null;
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            getActivity().setResult(resultCode, data);
        }

        @Override
        public void finish() {
            getActivity().finish();
        }

        @Override
        public void onBackPressed() {
            // canGoBack already steps the web view back through its history when it can; the
            // activity finishes only when there is no history left.
            if (!canGoBack())
                getActivity().finish();
        }
    };

    // Set true in onResume and false in onPause; proxyJob reads it to decide the active bit for
    // new jobs.
    private boolean isActive;

    ForumInputView inputView;
    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;
    private View topView;

    private PlayVoice playVoice;

    // 允许多任务
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<Future, Void>();
    // Filled lazily by proxyJob from the app-wide pool.
    private ThreadPool threadPool;
    // One-shot listener set by the handler's requestForResult and consumed by the next non-999
    // onActivityResult.
    RequestHandler.OnRequestForResultListener mRequestForResultListener;


    // Starts as TRUE so load-more works before the detail arrives; bindNews replaces it only when
    // the response carries a non-null flag, and FALSE turns off all comment UI.
    private Byte mCommentFlag = TrueOrFalseFlag.TRUE.getCode();

    // Pending external request started through the proxy with request code 999; cleared once it
    // gets a result.
    private RequestProxy.RequestResult mRequestResult;

    // Floating copy of the comment title, shown by the scroll listener once the header's own title
    // reaches the action bar.
    CommentCountTitleView mSuspendCommentCountView;
    CommentCountTitleView mCommentCountView;

    // Owns the comment list, the paging anchor and the reply target (parent comment); it calls
    // back into this activity through the ICommentView methods below.
    ICommentPresent mCommentPresent;

    private CommentRecycleViewHolder mCommentViewHolder;

    // Builds the launch intent with the token under KEY_NEWS_TOKEN, the same key parseArguments
    // reads.
    public static void actionActivity(Context context, String newsToken) {
        Intent intent = new Intent(context, NewsInDetailActivity.class);
        intent.putExtra(KEY_NEWS_TOKEN, newsToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_in_detail);
        // Order matters: the token must be read before initData fetches the detail, and initViews
        // must run first because initData adds mNewsView as a header and binds mWebView.
        parseArguments();
        initViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean ret = true;
        // Share and report run only after the AUTH check passes; otherwise every item falls
        // through to the superclass. The report opens with no target and id 0.
        if (AccessController.verify(this, Access.AUTH)) {
            int id = item.getItemId();
            switch (id) {
                case R.id.menu_share:
                    share();
                    break;
                case R.id.menu_report:
                    ReportActivity.actionActivity(this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_NO_TARGET, 0L);
                    break;
                default:
                    ret = super.onOptionsItemMildSelected(item);
                    break;
            }
        } else {
            ret = super.onOptionsItemMildSelected(item);
        }
        return ret;
    }

    /**
     * 页面间交互，onActivityResult在onResume之前调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 外部请求结果处理，比如扫描二维码
        if (999 == requestCode) {
            // Results for code 999 belong to the web view's external request; without a pending
            // request they are dropped, and the request is cleared after one delivery.
            if (null == mRequestResult) {
                return;
            }
            mRequestResult.setResultData(resultCode, data);
            mRequestResult = null;
            return;
        }

        // The field is cleared before the listener runs, so the listener fires once, and a new
        // listener set during the callback is kept.
        if (null != mRequestForResultListener) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // All other results go to the comment presenter before the superclass.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        // Unfinished, uncancelled jobs get the active bit back so they match what proxyJob gives
        // jobs submitted while resumed; onPause clears the same bit.
        isActive = true;
        mWebPage.onResume();
        for (Future job : subThread.keySet()) {
            if (job.isCancelled())
                continue;
            if (!job.isDone()) {
                job.addFlag(0x40000000);
            }
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        isActive = false;
        for (Future job : subThread.keySet()) {
            if (job.isCancelled())
                continue;
            if (!job.isDone()) {
                job.removeFlag(0x40000000);
            }
        }
        // The page is paused and voice playback stopped only after job flags are cleared, so
        // nothing keeps playing behind a paused screen.
        mWebPage.onPause();
        if (null != playVoice) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Every tracked job still running is cancelled so no web job outlives the activity.
        for (Future future : subThread.keySet()) {
            if (future.isCancelled()) {
                continue;
            }
            if (!future.isDone()) {
                future.cancel();
            }
        }

        // The web view is detached from its container before its page is recycled. removeAllViews
        // clears every child of that parent, which here holds only the web view added in
        // initViews.
        ViewParent parent = mWebView.getParent();
        if (null == parent) {

        } else if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeAllViews();
        }

        Controller.get(this).recycle(mWebPage);
        mWebPage = null;
        mWebView = null;

        if (null != playVoice) {
            playVoice.quit();
            playVoice = null;
        }

        // 移除输入框布局监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removes the listener added in initInputView; API 16 and later use the newer method
            // name, older versions the deprecated one.
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: close the input panels or keyboard, then cancel a
        // pending reply, then let the web page intercept it, then step back in web history, and
        // only then leave the screen.
        if (isShowInput()) {
            showInput(false);
        } else if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
        } else if (onBackPressedInterceptSupport()) {

        } else if (canGoBack()) {

        } else {
            super.onBackPressed();
        }
    }

    // Every tap first passes the AUTH check. Like sends the like command, comment opens the
    // keyboard, and redirect opens the news source URL once the detail has loaded.
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (!AccessController.verify(NewsInDetailActivity.this, Access.AUTH)) {
                return;
            }

            switch (v.getId()) {
                case R.id.tv_like:
                    like();
                    break;
                case R.id.tv_comment:
                    if (inputView == null)
                        return;
                    showInput(true);
                    break;
                case R.id.tv_redirect:
                    if (mNews == null) {
                        return;
                    }
                    UrlHandler.redirect(NewsInDetailActivity.this, mNews.getSourceUrl());
                    break;
            }
        }
    };

    private void initInputView() {
        // The input bar sends typed text with chosen image paths, and recorded audio as an upload
        // of content type AUDIO, through the comment presenter.
        inputView = new ForumInputView(this) {

            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImgPaths());
            }

            @Override
            public void sendRecord(String recordPath, int recordDuration) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), recordPath, 0);
            }

        };
        // Bound to the comment RecyclerView and the shared voice player. The layout listener added
        // here is removed in onDestroy.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);

        // The input bar is hidden for users who are not logged in.
        inputEnable(LocalPreferences.isLoggedIn(this));
    }

    // Showing the input also gives the list container a 56dp bottom margin so the bar does not
    // cover the last comments; hiding it sets the margin back to 0.
    private void inputEnable(boolean isEnable) {
        if (inputView != null) {
            inputView.setVisibility(isEnable ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();

            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, isEnable ? DensityUtils.dip2px(this, 56) : 0);
            layoutContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets paging and fetches the detail again; the comment list reloads
        // from its first page once bindNews runs.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        getDetail();
    }

    public void parseArguments() {
        mNewsToken = getIntent().getStringExtra(KEY_NEWS_TOKEN);
    }

    private void initViews() {
        playVoice = TaltevoApp.getPlayVoice();

        mCommentsLayout = (RelativeLayout) findViewById(R.id.layout_comments);

        mNewsView = LayoutInflater.from(this).inflate(R.layout.list_header_news_details, null, false);
        mTvTitle = (TextView) mNewsView.findViewById(R.id.tv_title);
        mTvTime = (TextView) mNewsView.findViewById(R.id.tv_time);
        mTvDisplayName = (TextView) mNewsView.findViewById(R.id.tv_display_name);
        mTvSource = (TextView) mNewsView.findViewById(R.id.tv_source);
        mTvLike = (TextView) mNewsView.findViewById(R.id.tv_like);//点赞
        mTvComment = (TextView) mNewsView.findViewById(R.id.tv_comment);//评论
        mTvBrowse = (TextView) mNewsView.findViewById(R.id.tv_browse);//浏览
        mTvRedirect = (TextView) mNewsView.findViewById(R.id.tv_redirect);
        mLayoutWebView = (LinearLayout) mNewsView.findViewById(R.id.layout_webview);
        mLayoutOptions = (RelativeLayout) mNewsView.findViewById(R.id.layout_options);
        mLayoutOptions.setVisibility(View.GONE);
        // The web view is built in code and added with full width and wrap-content height, so it
        // grows to the article height inside the list header.
        mWebView = new MyWebView(NewsInDetailActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutWebView.addView(mWebView, params);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mContentLayout = (FrameLayout) findViewById(R.id.content_layout);
        mSuspendCommentCountView = (CommentCountTitleView) findViewById(R.id.suspend_comment_title);
        mCommentCountView = (CommentCountTitleView) mNewsView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);
        mCommentPresent = new CommentPresent(this, this);
        mCommentViewHolder = new CommentRecycleViewHolder(this, mContentLayout, false);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More comments are requested only while commenting is enabled for this news.
                if (mCommentFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode()) {
                    mCommentPresent.loadCommentList();
                }
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Docking check against the bars' height: with an action bar of 168px and a status
                // bar of 72px the limit is 240, so a title top at 230 shows the floating title and
                // one at 300 hides it.
                int[] location = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(location);
                boolean isDock = location[1] <= DensityUtils.getActionBarHeight(NewsInDetailActivity.this) + DensityUtils.getStatusBarHeight(NewsInDetailActivity.this);
                mSuspendCommentCountView.setVisibility(isDock ? View.VISIBLE : View.GONE);
            }
        });
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        layoutInput = (FrameLayout) findViewById(R.id.layout_input);
        this.topView = findViewById(R.id.top_view);
        // topView is visible while the keyboard or an input panel is open; a touch on it is
        // consumed and the input is closed on the next frame.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (topView.getVisibility() == View.VISIBLE) {
                    topView.post(new Runnable() {
                        @Override
                        public void run() {
                            inputView.hideAll();
                            showInput(false);
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        mTvLike.setOnClickListener(mMildClickListener);
        mTvComment.setOnClickListener(mMildClickListener);
        mTvRedirect.setOnClickListener(mMildClickListener);

        initInputView();
    }

    private void initData() {
        // Header first, then a WebPage from the Controller bound to the web view and its proxy;
        // initHandler must run before getDetail because getDetail calls mHandler.
        mCommentViewHolder.addHeaderView(mNewsView);
        mWebPage = Controller.get(this).createPage();
        mWebPage.init(this, mWebView);
        mWebView.setActivityProxy(mActivityProxy);

        initHandler();
        getDetail();
    }

    private void initHandler() {
        // Network callbacks for this screen: requests run through executeRequest, and cancel,
        // progressHide and onError all stop the refresh spinner. onError returns false, so the
        // error is not marked handled here.
        mHandler = new NewsHandler(this) {
            @Override
            public void call(Request req) {
                executeRequest(req);// 执行网络请求，并在结束时返回
            }

            @Override
            public void cancel(Request req) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {
                mSwipeRefreshLayout.setRefreshing(false);
                hideProgress();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                setRefreshing(false);
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                switch (request.getId()) {
                    // 获取详情
                    case 4:
                        final GetNewsDetailInfoRestResponse getNewsDetailInfoRestResponse = (GetNewsDetailInfoRestResponse) response;
                        bindNews(getNewsDetailInfoRestResponse.getResponse());
                        break;
                    // 点赞，2为已赞，0为未赞
                    case 5:
                        // Like state is flipped locally instead of read from the response, using 2
                        // for liked and 0 for not liked. Flag 2 with count 3 becomes 0 with 2;
                        // flag 2 with count 0 stays at 0; flag 0 with count 5 becomes 2 with 6.
                        if (mNews.getLikeFlag() == null) {

                        } else if (mNews.getLikeFlag().byteValue() == 2) {
                            mNews.setLikeFlag((byte) 0);
                            mNews.setLikeCount(((mNews.getLikeCount() - 1) >= 0) ? mNews.getLikeCount() - 1 : 0);
                        } else {
                            mNews.setLikeFlag((byte) 2);
                            mNews.setLikeCount(mNews.getLikeCount() + 1);
                        }
                        mTvLike.setSelected(mNews.getLikeFlag().byteValue() == 2);
                        mTvLike.setText(String.valueOf(mNews.getLikeCount()));
                        break;
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener is kept so onActivityResult can hand it the result of this request.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * 加载数据
     */
    private void getDetail() {
        // The request is asynchronous; the paging anchor is cleared right away so the comment load
        // started by bindNews begins at the first page.
        GetNewsDetailInfoCommand cmd = new GetNewsDetailInfoCommand();
        cmd.setNewsToken(mNewsToken);
        mHandler.getDetail(cmd);
        mCommentPresent.clearPageAnchor();
    }

    // A null response leaves the screen and mNews unchanged. Otherwise it fills the header, shows
    // the source line and the redirect link only when their strings are set, and loads the
    // article's content URL into the web view wrapped in a JSON object under "url".
    final void bindNews(GetNewsDetailInfoResponse value) {
        if (value == null) {
            return;
        }
        mNews = value;
        mTvTitle.setText(mNews.getTitle());
        mTvTime.setText(TimeUtils.format4Post(mNews.getPublishTime()));
        mTvDisplayName.setText(mNews.getAuthor());
        mTvLike.setText(String.valueOf(mNews.getLikeCount()));
        mTvBrowse.setText(String.valueOf(mNews.getViewCount()));
        mTvComment.setText(String.valueOf(mNews.getChildCount()));
        // A like flag of 2 means the current user has liked the news.
        mTvLike.setSelected(mNews.getLikeFlag().byteValue() == 2);
        if (!Utils.isNullString(mNews.getSourceDesc())) {
            mTvSource.setText("来源: " + mNews.getSourceDesc());
            mTvSource.setVisibility(View.VISIBLE);
        } else {
            mTvSource.setVisibility(View.GONE);
        }
        if (!Utils.isNullString(mNews.getSourceUrl())) {
            mTvRedirect.setVisibility(View.VISIBLE);
        } else {
            mTvRedirect.setVisibility(View.GONE);
        }
        mLayoutOptions.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", mNews.getContentUrl());
        mWebView.loadPage(0x000, jsonObject.toString());
        setTitle(getString(R.string.news_detail));

        // A null comment flag in the response keeps the previous value, which starts as TRUE.
        if (mNews.getCommentFlag() != null) {
            mCommentFlag = mNews.getCommentFlag();
        }
        ELog.d("aaa", mCommentFlag+"");

        // With commenting disabled, the list, both count titles, the input bar and the comment
        // count are hidden; otherwise the presenter gets the news token and loads the first page
        // of comments.
        if(mCommentFlag.byteValue() == TrueOrFalseFlag.FALSE.getCode()){
            mCommentViewHolder.setCommentEnable(false);
            mSuspendCommentCountView.setVisibility(View.GONE);
            mCommentCountView.setVisibility(View.GONE);
            inputEnable(false);
            mTvComment.setVisibility(View.GONE);
        }else {
            mCommentViewHolder.setCommentEnable(true);
            mCommentPresent.setOwnToken(mNews.getNewsToken());
            mCommentPresent.loadCommentList();
        }

    }

    /**
     * 点赞
     */
    final void like() {
        // Uses the token from the intent and the current scene token; the result is applied
        // locally in the handler's case 5.
        SetNewsLikeFlagBySceneCommand cmd = new SetNewsLikeFlagBySceneCommand();
        cmd.setNewsToken(mNewsToken);
        cmd.setSceneToken(SceneHelper.getToken());
        mHandler.like(cmd);
    }

    private void share() {
        if (mNews == null) {
            return;
        }

        // A random id comes from a UUID's hash; the share text falls back to the title when the
        // news content is empty.
        ShareDialog dialog = new ShareDialog(this, UUID.randomUUID().hashCode(), "", mNews.getTitle(), Utils.isNullString(mNews.getContent()) ? mNews.getTitle() : mNews.getContent(), mNews.getNewsUrl(), mNews.getCoverUri(), true, false);
        dialog.show();
    }

    /**
     * 当前页面没有按下返回， 而消耗掉
     */
    public boolean canGoBack() {
        // Has a side effect: when the web view has history it goes back one page and returns true
        // so the caller treats the back press as consumed.
        if (mWebView == null)
            return false;
        // 返回前一页面
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // 留在当前页面
        return false;
    }

    /**
     * 当前页按下返回，是否将页面交给webpage处理
     */
    public boolean onBackPressedInterceptSupport() {
        // When the page has registered its own back handling, a local broadcast passes it the back
        // event and the press is consumed here.
        if (mWebView == null || !mWebView.isValid()) {
            return false;
        }

        // 有处理，由于注册了onBackPressed事件
        if (mWebView.isOnBackPressedInterceptSupport()) {
            Intent intent = new Intent("com.taltevo.android.oa.localaction.webview_back_pressed");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            return true;
        }

        return false;

    }


    // Debounced: each layout pass cancels the pending runnable and posts it again, so it runs once
    // 200 ms after layout stops changing, for example after the keyboard finishes opening.
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Open state shows the overlay, up to 4 lines and the image previews. Closed state
                // collapses to one line, and if no text was typed it also resets the hint, clears
                // previews and drops any reply target.
                if (SmileyUtils.isKeyBoardShow(NewsInDetailActivity.this) || inputView.isExpandBottom()) {
                    topView.setVisibility(View.VISIBLE);
                    inputView.getEditText().setMaxLines(4);
                    inputView.showPreviewImg();
                } else {
                    topView.setVisibility(View.GONE);
                    inputView.hidePreviewImg();
                    inputView.getEditText().setMaxLines(1);
                    if (TextUtils.isEmpty(inputView.getTextContent())) {
                        inputView.clearTextContent(getString(R.string.write_comment_hint));
                        inputView.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                }
            }
        };

        @Override
        @SuppressWarnings("deprecation")
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 200);
        }
    };


    // The input counts as shown if the tool panel, the expression panel or the soft keyboard is
    // visible.
    public boolean isShowInput() {
        boolean ret = false;
        if (inputView.mLlOthers.isShown()) {// topView可见，工具栏显示
            ret = true;
        } else if (inputView.mExpressionView.isShown()) {
            ret = true;
        } else if (SmileyUtils.isKeyBoardShow(this)) {
            ret = true;
        }
        return ret;
    }

    // true opens the keyboard on the text field; false closes every panel and hides the keyboard
    // only if it is showing.
    public void showInput(boolean isShowInput) {
        // 点击输入框
        if (isShowInput) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {// 隐藏工具栏
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Brings the input back to its empty state: hint text, no reply target, and panels and
        // keyboard closed.
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean isLoading) {
        mCommentViewHolder.setLoading(isLoading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence name) {
        // The reply name is passed where other calls pass the default hint; previews are cleared
        // before the field takes focus.
        inputView.clearTextContent(name.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        showProgress(msg);
    }

    @Override
    public void updateCommentCount(long count) {
        // A count of 0 or less shows the empty view and the plain title; 12 gives "评论(12)" in both
        // the header title and the floating title.
        showEmptyView(count <= 0);
        mNews.setChildCount(count);
        mTvComment.setText(String.valueOf(count));
        if (count <= 0) {
            mCommentCountView.setTitle("评论");
            mSuspendCommentCountView.setTitle("评论");
        } else {
            mCommentCountView.setTitle("评论" + "(" + count + ")");
            mSuspendCommentCountView.setTitle("评论" + "(" + count + ")");
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<String> list) {
        // After showing the chosen images the panels are closed and the input reverted; focus
        // returns 80 ms later so it lands after those view changes.
        if (inputView == null) {
            return;
        }
        inputView.showPreviewImg(list);
        inputView.hideAll();
        inputView.inputRevert();

        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputView.setFocus();
            }
        }, 80);
    }

    @Override
    public String getCameraPicturePath() {
        // Camera capture path comes from the input bar's attach view, the place where a captured
        // picture is saved.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }
}
