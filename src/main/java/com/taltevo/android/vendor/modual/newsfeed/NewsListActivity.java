/*
 * Shows a scene's news for one category as a paged list. Pages come through NewsHandler, whose
 * list request files each page in the news cache. The list is then re-read from the cache by a
 * CursorLoader, never from the reply itself. The footer state and mPageAnchor drive paging
 * together: a load starts only while the footer is Idle, and the anchor from the last reply picks
 * the next page. Cached rows can show while the first page is still being fetched.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.ListNewsResponse;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.ListNewsBySceneRestResponse;
import com.taltevo.rest.widget.TimeWidgetStyle;

/**
 * The scene's news of a category (route park-service/news-feed, with categoryId, timeWidgetStyle and displayName), a
 * page at a time through NewsHandler (/ui/news/listNewsByScene), shown from NewsCache; pull to refresh, more at the
 * list's end, a tap opens the news detail.
 */
public class NewsListActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_TIME_WIDGET_STYLE = "timeWidgetStyle";
    private static final int PAGE_SIZE = 20;
    private static final int LOADER_ID_NEWS = 1;

    /**
     * Null when the intent has no category, so the command then carries none.
     */
    private Long mCategoryId;
    /**
     * Null asks for the first page. After a reply, null means there are no more pages.
     */
    private Long mPageAnchor;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private UiSceneView mUiSceneView;
    private NewsAdapter mAdapter;
    private NewsHandler mHandler;
    /**
     * onScroll also fires during layout. This flag keeps those calls from loading pages the user
     * did not scroll to.
     */
    private boolean mUserScrolling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        long categoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0L);
        // The extra defaults to 0, so both a missing category and an explicit 0 become null.
        mCategoryId = categoryId == 0L ? null : categoryId;
        setTitle(mActionBarTitle);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) findViewById(R.id.list_news);
        mLoadingFooter = new LoadingFooter(this);
        // Added as not selectable, so a tap on the footer never reaches the item click listener.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mAdapter = new NewsAdapter(this, mListView);
        mAdapter.setmTimeWidgetStyle(TimeWidgetStyle.fromCode(getIntent().getStringExtra(KEY_TIME_WIDGET_STYLE)));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the footer, and the footer's position yields no News,
                // so the instanceof check skips it.
                Object item = mListView.getItemAtPosition(position);
                if (item instanceof News) {
                    NewsInDetailActivity.actionActivity(NewsListActivity.this, ((News) item).newsToken);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mUserScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer is counted in totalItemCount. With 20 items plus the footer, a first
                // visible row of 10 with 11 rows visible gives 10 + 11 = 21 ≥ 21, so the next page
                // loads. An empty list never asks for more.
                if (mUserScrolling && firstVisibleItem + visibleItemCount >= totalItemCount && mAdapter.getCount() > 0) {
                    loadData();
                }
            }
        });
        mUiSceneView = new UiSceneView(this, mListView);
        ((FrameLayout) findViewById(R.id.frame_container)).addView(mUiSceneView.getView());

        // The handler must exist before loadFirstPage uses it. The loader is started first so
        // cached rows can appear while the network page is still loading.
        initHandler();
        getSupportLoaderManager().initLoader(LOADER_ID_NEWS, null, this);
        loadFirstPage();
    }

    private void initHandler() {
        mHandler = new NewsHandler(this) {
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
                // Loading is not Idle, so loadData refuses any new request until this one
                // finishes.
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                // The full-screen loading state is shown only while nothing is listed; otherwise
                // only the footer shows progress.
                if (mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                }
            }

            @Override
            public void progressHide() {
                // Stops the pull-to-refresh spinner, whether the load came from a pull or a
                // scroll.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Replies to other requests sent through this handler leave the paging state
                // untouched.
                if (request.getId() != REST_LIST_NEWS) {
                    return;
                }
                ListNewsBySceneRequest listRequest = (ListNewsBySceneRequest) request;
                // The request copied this anchor from the reply in its background step.
                mPageAnchor = listRequest.getNextPageAnchor();
                // A null anchor sets TheEnd, which blocks loadData until a refresh sets the footer
                // back to Idle.
                mLoadingFooter.setState(mPageAnchor == null ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
                // The tag is the anchor the page was asked with; none means the first page.
                ListNewsResponse page = ((ListNewsBySceneRestResponse) response).getResponse();
                // Empty is reported only for the first page. An empty later page just ends the
                // list and keeps the rows already shown.
                boolean empty = listRequest.getTag() == null
                        && (page == null || page.getNewsList() == null || page.getNewsList().isEmpty());
                mUiSceneView.updateUIStatus(empty ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
                // The page is filed in the cache by now: read it again.
                getSupportLoaderManager().restartLoader(LOADER_ID_NEWS, null, NewsListActivity.this);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Error is not Idle, so scrolling stops retrying until a pull to refresh calls
                // loadFirstPage. The failure screen replaces the list only when it holds nothing.
                mSwipeRefreshLayout.setRefreshing(false);
                mLoadingFooter.setState(LoadingFooter.State.Error);
                if (mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                return false;
            }
        };
    }

    private ListNewsBySceneCommand buildCommand(Long pageAnchor) {
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageSize(PAGE_SIZE);
        // A null anchor asks for the first page.
        cmd.setPageAnchor(pageAnchor);
        return cmd;
    }

    private void loadFirstPage() {
        mPageAnchor = null;
        // Forcing Idle lets a refresh start even after TheEnd or Error, states in which loadData
        // would otherwise return.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    private void loadData() {
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        // The tag is the anchor as text, or null for the first page; anchor 1234 gives the tag
        // "1234". onComplete relies on this to tell the first page from later ones.
        mHandler.listNews(buildCommand(mPageAnchor), mPageAnchor == null ? null : String.valueOf(mPageAnchor));
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // This request is built only to read its api key, which picks the cache rows; it is never
        // executed.
        String apiKey = new ListNewsBySceneRequest(this, buildCommand(null)).getApiKey();
        return new CursorLoader(this, CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION,
                NewsCache.KEY_API_KEY + " = ?", new String[]{apiKey}, "_id ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Success is shown only when rows exist, so an empty cursor leaves the loading or empty
        // state set by the handler.
        mAdapter.changeCursor(data);
        if (mAdapter.getCount() > 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter no longer reads the one the loader releases.
        mAdapter.changeCursor(null);
    }
}
