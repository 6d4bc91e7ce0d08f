/*
 * Lists a forum's posts by reading cached rows through a CursorLoader while network requests fill
 * the cache page by page. loadData sends one list request for the current anchor.
 * onRestStateChanged, onRestComplete and onRestError move the footer between Loading, Idle, TheEnd
 * and Error, and that footer state is also what allows or blocks the next request. Each completed
 * page advances pageAnchor and restarts the loader so the list is read again from the cache. Pull
 * to refresh, a NewPostEvent and view creation all go through loadFirstPage, which resets the
 * anchor and the footer. Subclasses change the request by overriding parseArguments and
 * buildCommand.
 */
package com.taltevo.android.forum.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListTopicCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The posts of a forum (argument "forumId"), a page at a time (/forum/listTopics), shown from PostCache so that a
 * list opened again shows its last posts at once; pull to refresh, more at the list's end, a tap opens the post.
 * A new post of the user's brings the first page again.
 */
public class PostShotsFragment extends BaseFragment implements RestCallback, LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * The "displayName" extra is read separately in onViewCreated as the title.
     */
    public static final String KEY_FORUM_ID = "forumId";
    private static final int LOADER_ID_POSTS = 1;

    protected long forumId;
    /**
     * A null anchor asks for the first page; after each page it holds the next anchor the server
     * returned.
     */
    private Long pageAnchor;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private LoadingFooter loadingFooter;
    private UiSceneView uiSceneView;
    private PostAdapter adapter;
    private PostHandler postHandler;
    private RequestHandler.OnRequestForResultListener requestForResultListener;
    /**
     * True only while the list is being scrolled or flung, so layout passes that call onScroll do
     * not start a load.
     */
    private boolean isUserOperation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_shots, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument bundle is read as an empty one, which gives forum id 0.
        parseArguments(getArguments() == null ? new Bundle() : getArguments());
        String title = getArguments() == null ? null : getArguments().getString("displayName");
        if (!Utils.isNullString(title)) {
            setTitle(title);
        }
        // The adapter's post views issue requests through this handler, so they run through this
        // fragment's executeRequest and progress UI.
        postHandler = new PostHandler(getActivity()) {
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
                // Only one pending listener is kept; a second request before a result replaces the
                // first.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        };

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = (ListView) findViewById(R.id.list_shots);
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter and passed as not selectable with null data.
        listView.addFooterView(loadingFooter.getView(), null, false);
        adapter = new PostAdapter(getActivity(), postHandler, listView);
        adapter.noTargetDisplay(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer's data is null, so a tap on it fails the instanceof check and opens
                // nothing.
                Object item = listView.getItemAtPosition(position);
                if (item instanceof Post) {
                    ForumHelper.gotoDetail(getActivity(), ((Post) item).getPostDTO());
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isUserOperation = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A page is auto-loaded only during a user scroll, and only while the footer is
                // Idle. Loading, TheEnd and Error all block it.
                if (!isUserOperation || loadingFooter.getState() != LoadingFooter.State.Idle) {
                    return;
                }
                // totalItemCount includes the footer. With 20 posts, 21 items in total, 14 first
                // visible and 7 visible, 14 + 7 = 21 is not below 21, so the next page loads.
                if (firstVisibleItem + visibleItemCount < totalItemCount || adapter.getCount() <= 0) {
                    return;
                }
                loadData();
            }
        });
        uiSceneView = new UiSceneView(getActivity(), listView);
        ((FrameLayout) findViewById(R.id.frame_container)).addView(uiSceneView.getView());

        // The loader starts before the first request, so cached posts can show while the network
        // page is pending.
        getLoaderManager().initLoader(LOADER_ID_POSTS, null, this);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps events from reaching a fragment whose views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void parseArguments(Bundle arguments) {
        // 0 when the argument is missing.
        forumId = arguments.getLong(KEY_FORUM_ID, 0L);
    }

    /**
     * The list command for a page (the first with a null anchor).
     */
    protected ListTopicCommand buildCommand(Long pageAnchor) {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setForumId(forumId);
        cmd.setPageAnchor(pageAnchor);
        return cmd;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPage();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * Does nothing before the view is created.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Before the view exists there is no footer or list to update, so nothing is loaded.
     */
    public void loadFirstPage() {
        if (listView == null) {
            return;
        }
        pageAnchor = null;
        // Forcing Idle lets a refresh proceed even after TheEnd or Error, which would otherwise
        // block loadData.
        loadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    private void loadData() {
        // The footer state doubles as the in-flight flag: RUNNING sets it to Loading, so a second
        // request is refused until the first ends.
        if (loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        ListTopicsRequest request = new ListTopicsRequest(getActivity(), buildCommand(pageAnchor));
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending result from a post view is handed to its listener exactly once and then
        // cleared; otherwise the result goes to the superclass.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The cache query is keyed by the API key of this fragment's own first-page command, built
        // through the same buildCommand that subclasses override.
        String apiKey = new ListTopicsRequest(getActivity(), buildCommand(null)).getApiKey();
        return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION,
                PostCache.KEY_API_KEY + " = ?", new String[]{apiKey}, "_id ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The scene is switched to success only when cached rows exist; an empty cursor leaves the
        // scene to the request callbacks.
        adapter.changeCursor(data);
        if (adapter.getCount() > 0) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader resets.
        adapter.changeCursor(null);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListTopicsRequest listRequest = (ListTopicsRequest) request;
        swipeRefreshLayout.setRefreshing(false);
        // The next anchor replaces the current one, so the following loadData asks for the page
        // after this one.
        pageAnchor = listRequest.getNextAnchor();
        // TheEnd stops both the scroll trigger and loadData until loadFirstPage resets the footer.
        loadingFooter.setState(listRequest.isHasNext() ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
        uiSceneView.updateUIStatus(listRequest.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        // the page is in the post cache now; the cache's cursors carry no change notice, so the list is read again
        getLoaderManager().restartLoader(LOADER_ID_POSTS, null, this);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Error also blocks further auto-loading until a refresh resets the footer.
        swipeRefreshLayout.setRefreshing(false);
        loadingFooter.setState(LoadingFooter.State.Error);
        // The failure scene is shown only when no posts are on screen; otherwise the existing rows
        // stay visible.
        if (adapter.getCount() == 0) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.RUNNING) {
            // Setting Loading here is what makes loadData refuse overlapping requests.
            loadingFooter.setState(LoadingFooter.State.Loading);
            if (adapter.getCount() == 0) {
                uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
            }
        } else if (state == RestRequestBase.RestState.QUIT) {
            // QUIT is handled like a failure, but the empty list shows the network-unavailable
            // scene instead.
            swipeRefreshLayout.setRefreshing(false);
            loadingFooter.setState(LoadingFooter.State.Error);
            if (adapter.getCount() == 0) {
                uiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
            }
        }
    }
}
