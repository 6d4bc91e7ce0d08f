/*
 * Shows a launch-pad news widget of at most five items, filled from the local news cache rather
 * than straight from the network reply. bindView sets up the adapter, starts a cursor loader,
 * watches the cache for changes, reads the widget's category and time style, and then sends a list
 * request. The loader reads cache rows matching this request's api key and tag. A "more" link
 * appears only when a full page is shown, and request failures change the status only when no rows
 * are on screen.
 */
package com.taltevo.android.modual.launchpad.view;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.vendor.modual.newsfeed.NewsAdapter;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.widget.NewsInstanceConfig;
import com.taltevo.rest.widget.TimeWidgetStyle;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class Newsfeed extends LaunchPadBaseView implements ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, RestCallback {
    private static final String TAG = Newsfeed.class.getSimpleName();
    /**
     * The loader id comes from the instance's hash, so several news widgets in one activity each
     * get their own loader instead of sharing one.
     */
    private final int LOADER = hashCode();
    FragmentActivity mContext;
    ListView mListView;
    private NewsAdapter mAdapter;
    private LinearLayout mView;
    private TextView mTvMore;
    private ChangeNotifier mObserver;
    /**
     * Serves both as the request tag and as the tag filter in the cache query, so both sides must
     * use the same value.
     */
    private String mCacheTag = Widget.NEWS.getCode();
    /**
     * Page size sent to the server. It is also the row count that turns on the "more" link, and it
     * should match the LIMIT in the loader's sort clause.
     */
    private static final int LIMIT_COUNT = 5;


    Long mCategoryId;
    TimeWidgetStyle mTimeWidgetStyle;

    public Newsfeed(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
        mContext = context;
    }

    @Override
    public View newView() {
        mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_newsfeed, null);
        mListView = (ListView) mView.findViewById(R.id.list_shots);

        mTvMore = (TextView) mView.findViewById(R.id.tv_more);
        // Opens the full news list with the same category and time style this widget uses; a
        // missing style is sent as an empty string.
        mTvMore.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Route route = new Route.Builder(mContext)
                        .path("zl://park-service/news-feed")
                        .withParam("categoryId", mCategoryId)
                        .withParam("timeWidgetStyle", mTimeWidgetStyle == null ? "" : mTimeWidgetStyle.getCode())
                        .build();
                Router.open(route);
            }
        });
        // Hidden until onLoadFinished sees a full page.
        mTvMore.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void bindView() {
        // The adapter must exist before the loader starts, because onLoadFinished and
        // onLoaderReset do nothing while it is null.
        mAdapter = new NewsAdapter(mContext, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = (News) mListView.getItemAtPosition(position);
                NewsInDetailActivity.actionActivity(mContext, news.newsToken);

                Map<String, String> param = new HashMap<>();
                param.put("newsToken", news.newsToken);
                param.put("location", mItemLocation);
                StatisticsEvent event = new StatisticsEvent();
                event.param = param;
                event.eventName = "launchpad_on_news_item_click";
                EventBus.getDefault().post(event);
            }
        });

        // When this view is bound again, the existing loader is restarted so it runs a fresh query
        // with this instance as callback.
        Loader<Cursor> loader = mContext.getSupportLoaderManager().getLoader(LOADER);
        if (loader == null) {
            mContext.getSupportLoaderManager().initLoader(LOADER, null, this);
        } else {
            mContext.getSupportLoaderManager().restartLoader(LOADER, null, this);
        }
        mObserver = new ChangeNotifier(mContext, new Uri[]{CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS,
                CacheProvider.CacheUri.CONTENT_NEWS_CACHE}, this).register();

        // Read before updateData so the request carries the configured category. With no config,
        // the category and style stay null.
        NewsInstanceConfig config = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, NewsInstanceConfig.class);
        if (config != null) {
            mCategoryId = config.getCategoryId();
            mTimeWidgetStyle = TimeWidgetStyle.fromCode(config.getTimeWidgetStyle());
            mAdapter.setmTimeWidgetStyle(mTimeWidgetStyle);
        }

        updateData();
    }

    @Override
    public void updateData() {
        super.updateData();

        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setPageAnchor(null);
        cmd.setPageSize(LIMIT_COUNT);
        cmd.setCategoryId(mCategoryId);
        cmd.setSceneToken(SceneHelper.getToken());
        // Drops any request still in flight so only the newest one can report back.
        cancelUpdateData();
        mRequest = new ListNewsBySceneRequest(mContext, cmd);
        mRequest.setTag(mCacheTag);
        mRequest.setRestCallback(this);
        mRequestHandler.call(mRequest.call());
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            // The callback is cleared before cancelling, so a late reply or error cannot update
            // this view's status.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    private ListNewsBySceneRequest mRequest;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Filters cache rows by the api key of an equivalent list request and by this widget's
        // tag.
        String selection = "api_key = '" + apiKey() + "' AND tag = '" + mCacheTag + "'";
        CursorLoader loader = new CursorLoader(mContext, CacheProvider.CacheUri.CONTENT_NEWS_CACHE,
                NewsCache.PROJECTION, selection, null, "top_flag DESC LIMIT 5");

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (null != mAdapter) {
            if (cursor == null) {
                updateStatus(Status.EMPTY);
            } else if (cursor.getCount() > 0) {
                updateStatus(Status.LOAD_FINISHED);
                // Exactly five rows means a full page, so more items may exist. For example, 5
                // rows show the link and 3 rows hide it.
                if (cursor.getCount() == LIMIT_COUNT) {
                    mTvMore.setVisibility(View.VISIBLE);
                } else {
                    mTvMore.setVisibility(View.GONE);
                }
            } else {
                updateStatus(Status.EMPTY);
            }

            // The new cursor is handed over even when it is null or empty, so the list always
            // matches the latest query.
            mAdapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (null != mAdapter) {
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (mContext.isFinishing()) {
            return;
        }

        // Only changes to the news cache trigger a reload; launch-pad item changes reach here but
        // are ignored.
        if (uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE) {
            if (mContext.isFinishing()) {
                return;
            }

            mContext.getSupportLoaderManager().restartLoader(LOADER, null, this);
        }
    }

    @Override
    public void onDestroy() {
        if (mObserver != null) {
            mObserver.unregister();
        }
        // The loader is destroyed here because its id is unique to this instance and would
        // otherwise stay registered with the activity.
        mContext.getSupportLoaderManager().destroyLoader(LOADER);
        mView = null;

        super.onDestroy();
    }

    /**
     * Uses the same scene token, category and page size as updateData, so the key matches the
     * request that fills the cache.
     */
    private String apiKey() {
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageSize(LIMIT_COUNT);
        ListNewsBySceneRequest request = new ListNewsBySceneRequest(mContext, cmd);

        return request.getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The reply body is not used here; the list changes only through the cache loader.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if (null == mAdapter) {
            updateStatus(Status.LOAD_FAILED);
        } else {
            // When cached items are already shown, an error leaves them visible instead of
            // switching to the failed state.
            if (mAdapter.isEmpty()) {
                updateStatus(Status.LOAD_FAILED);
            } else {
                //Intentionally not update status;
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                // A request that quits leaves the view failed only when nothing is displayed.
                if (mAdapter == null || mAdapter.isEmpty()) {
                    updateStatus(Status.LOAD_FAILED);
                }
                break;
        }
    }
}
