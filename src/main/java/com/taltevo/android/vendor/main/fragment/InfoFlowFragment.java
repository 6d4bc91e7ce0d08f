/*
 * Shows a paged list of forum posts for the filter that is currently selected. A filter comes from
 * the cached default or from the header view's callbacks. loadData then sends a
 * ListFilterTopicsRequest built from that filter's action URL plus an optional category and tag,
 * starting at mPageAnchor. The list itself is fed by a CursorLoader over cached posts whose
 * api_key matches the key of that same request, and the loader is restarted when the post cache
 * changes. The REST callbacks update the paging state and the LoadingFooter state, and that footer
 * state decides whether scrolling or refreshing may start another load. Setup runs in a fixed
 * order in onViewCreated, and onDestroyView undoes the registrations.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.ShowInformationFilter;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.view.InformationFilterPopupWindow;
import com.taltevo.android.vendor.main.view.ScopeFilterView;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.taltevo.rest.ui.user.ActivityLocationScope;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as REST callback, cache change listener, context change listener, scroll listener, loader
 * callbacks, header filter listener, pull-to-refresh listener and tab re-click listener, so most
 * of its behaviour arrives through these callbacks rather than direct calls.
 */
public class InfoFlowFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener,
        TaltevoApp.OnContextChangedListener, AbsListView.OnScrollListener, LoaderManager.LoaderCallbacks, ScopeFilterView.OnFilterChanged,
        SwipeRefreshLayout.OnRefreshListener, MainFragment.OnCurrentPageListener {

    private static final String TAG = InfoFlowFragment.class.getSimpleName();
    /**
     * Read by parseArguments and defaults to true when absent, so a fragment built without
     * arguments through newInstance() acts as the main tab.
     */
    private static final String KEY_INDEX = "key_index";
    /**
     * Optional tag, sent URL-encoded as a tag parameter on every list request and passed on to the
     * post and activity editors.
     */
    private static final String KEY_TAG = "key_tag";

    /**
     * MSG_REFRESH_ADDRESS_HINT does not update anything itself; it schedules MSG_NEW_HINT
     * DELAY_MSG (200) ms later, which refreshes the unread icon.
     */
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;
    private static final int DELAY_MSG = 200;

    /**
     * The request id and the loader id share the value 1 but live in separate spaces: one is
     * matched in the REST callbacks, the other in the loader callbacks.
     */
    private static final int REST_LOAD_FILTERS_POSTS = 1;
    private static final int LOADER_ID_POSTS = 1;

    /**
     * When true, the fragment owns the toolbar and menu, registers for tab re-clicks, binds to the
     * app context and logs navigation statistics; when false, all of these are skipped.
     */
    public boolean mIndex = false;

    /**
     * Set while the list request is in the RUNNING state; emptyCheck refuses to show the empty
     * view meanwhile, so the empty state does not flash during a load.
     */
    private boolean isRequestRunning;
    /**
     * Debounces menu refreshes: removeMessages before each delayed send means a burst of triggers
     * within 200 ms gives a single updateMenu call.
     */
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_ADDRESS_HINT:
                    // isAdded guards against queuing a toolbar update after the fragment has been
                    // detached.
                    if (isAdded()) {
                        mMainHandler.removeMessages(MSG_NEW_HINT);
                        mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                    }
                    break;
                case MSG_NEW_HINT:
                    updateMenu();
                    break;
                default:
                    break;
            }
        }
    };
    private PlayVoice mPlayVoice;
    private ChangeNotifier mObserver;
    private View mContainerToolbar;
    private View mView;
    private Toolbar mToolbar;

    String mTag;
    private PostHandler mPostHandler;
    /**
     * The active topic filter; its action URL is the base of every list request, and while it is
     * null loadData only stops the refresh spinner.
     */
    TopicFilterDTO mCurrentItem;
    private String mDisplayName;

    /**
     * null means the first page; after each successful response it holds the anchor the request
     * reported for the next page.
     */
    Long mPageAnchor = null;
    boolean mHasNext = true;
    private int mUnReadMsgCount = 0;

    SwipeRefreshLayout mSwipeRefreshLayout;
    FloatingActionMenu mFloatingActionsMenu;
    PostAdapter mAdapter;
    ScopeFilterView topicFilterView;
    View emptyView;
    ListView mListView;
    LoadingFooter mLoadingFooter;

    TextView mTvInformationType;
    ImageView mIcArrow;
    /**
     * 0 means no category; any other value is appended as categoryId to the request URL.
     */
    long mCurInformationTypeId = 0L;

    private int mPreviousVisibleItem;
    /**
     * True only while the finger drags the list (scroll state 1), so programmatic scrolls such as
     * scroll-to-top never trigger paging.
     */
    private boolean isUserOperation;
    private InformationFilterPopupWindow popupWindow;

    /**
     * Shared by the toolbar, the floating action buttons and the category selector; cid is the
     * forum id of the current filter, or 0 when there is no filter or it has no forum id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            long cid = 0;
            if (mCurrentItem == null)
                cid = 0;
            else if (mCurrentItem.getForumId() != null)
                cid = mCurrentItem.getForumId();
            switch (v.getId()) {
                case R.id.toolbar:
                    onCurrentPageClick();
                    break;
                case R.id.fab_topic:
                    // When the auth check fails the handler returns before closing the menu, so
                    // the floating menu stays open.
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }
                    PostEditorActivity.actionActivity(getActivity(), PostCategory.GENERAL, cid, ForumConstant.DEFAULT_FORUM, mTag);
                    mFloatingActionsMenu.close(true);
                    break;
                case R.id.fab_activity:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }
                    AddActivityActivity.actionActivity(getContext(), ActivityLocationScope.NEARBY.getCode(), false, 0L,
                            cid, mTag);
                    mFloatingActionsMenu.close(true);
                    break;
                case R.id.fab_vote:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }
                    PostEditorActivity.actionActivity(getActivity(), PostCategory.VOTE, cid, ForumConstant.DEFAULT_FORUM, mTag);
                    mFloatingActionsMenu.close(true);
                    break;
                // The title text and its arrow both open the same category popup.
                case R.id.tv_information_type:
                case R.id.ic_arrow:
                    showInformationFilter();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The auth check runs before the item switch, so every menu item needs auth; the statistics
     * calls run only for the index instance.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }
            switch (item.getItemId()) {
                case R.id.menu_action_search:
                    SearchActivity.actionActivity(getContext());
                    if (!mIndex)
                        return true;
                    int position = MainFragmentPagerAdapter.getSectionPosition(InfoFlowFragment.class.getName());
                    StatisticsUtils.logNavigationClick("Search", position);
                    break;
                case R.id.menu_alert:
                    FragmentLaunch.launch(getActivity(), SessionFragment.class);
                    if (!mIndex)
                        return true;
                    int position1 = MainFragmentPagerAdapter.getSectionPosition(InfoFlowFragment.class.getName());
                    StatisticsUtils.logNavigationClick("MessageBox", position1);
                    break;
            }

            return true;
        }
    };

    /**
     * Header and footer were added with null data, so tapping them gives null from
     * getItemAtPosition and is ignored; other rows are cast to Post.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = mListView == null ? null : mListView.getItemAtPosition(position);
            if (object == null)
                return;
            ForumHelper.gotoDetail(getActivity(), ((Post)object).getPostDTO());
        }
    };

    /**
     * Re-evaluates the empty state each time the adapter reports changed data, for example after a
     * new cursor is set.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };
    /**
     * Only a change to connected reloads the first page; losing the connection leaves the list as
     * it is.
     */
    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean isConnected) {
            if(!isConnected)return;
            resetPost();
        }
    };

    /**
     * On any broadcast it jumps back to the top and reloads the first page, ignoring the intent's
     * contents.
     */
    private BroadcastReceiver mRefreshPostListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFirstPageAndScrollToTop();
        }
    };
    /**
     * One-shot listener stored by the post handler's requestForResult and consumed by the next
     * onActivityResult.
     */
    RequestHandler.OnRequestForResultListener mRequestForResultListener;

    /**
     * Defaults to the index (main tab) mode.
     */
    public static InfoFlowFragment newInstance() {
        return newInstance(true);
    }

    public static InfoFlowFragment newInstance(boolean index) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered on the main thread, so the UI reload can run directly; a newly created post sends
     * the list back to the top and reloads page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPageAndScrollToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowInformationFilter(ShowInformationFilter event) {
        showInformationFilter();
    }

    /**
     * Arguments are parsed before inflating, so mIndex, mTag and mDisplayName are ready when
     * onViewCreated runs the init steps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parseArguments();
        mView = inflater.inflate(R.layout.fragment_info_flow, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPostHandler();
        initToolbar();
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The network listener is registered only between onResume and onPause, so reconnects
        // while the fragment is in the background do not trigger a reload.
        TaltevoApp.getNetHelper().addWeakListener(this.mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(this.mNetStateListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors initData: the filter view, the voice player, the content observer, the
        // adapter observer and the EventBus registration are released before the view goes.
        if (null != topicFilterView) {
            topicFilterView.destroy();
        }

        if(null != mPlayVoice) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }

        if (null != mObserver) {
            mObserver.unregister();
            mObserver = null;
        }

        if (null != mDataSetObserver) {
            if (null != mAdapter) {
                mAdapter.unregisterDataSetObserver(mDataSetObserver);
            }
        }

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stored listener is cleared before it is invoked, so a listener that starts another
        // request-for-result can store a new one; the result is then consumed and not passed to
        // super.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the empty view first so it does not sit over the list while the pull-to-refresh reload
     * runs.
     */
    @Override
    public void onRefresh() {
        emptyView.setVisibility(View.GONE);
        loadFirstPageAndScrollToTop();
    }

    /**
     * The popup and its listeners are created once and reused; the arrow shows the expanded icon
     * while the popup is open, and the dismiss listener restores the collapsed icon.
     */
    final void showInformationFilter() {
        if (popupWindow == null) {
            popupWindow = new InformationFilterPopupWindow(getActivity());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIcArrow.setImageResource(R.drawable.ic_collapse);
                }
            });

            popupWindow.setOnItemClickListener(new InformationFilterPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(InformationType id) {
                    // Choosing the category that is already active does nothing, which avoids a
                    // needless reload.
                    if (mCurInformationTypeId == id.getType()) {
                        return;
                    }
                    mCurInformationTypeId = id.getType();
                    showProgress();
                    String title = id.getTitle();
                    // The "all" entry is shown under the discovery label in the toolbar title.
                    if (getString(R.string.menu_all).equals(title)) {
                        title = getString(R.string.menu_discovery);
                    }
                    mTvInformationType.setText(title);
                    emptyView.setVisibility(View.GONE);
                    // The footer is set to Idle before loadData, because loadData does nothing
                    // unless the footer is Idle; the anchor is reset so the new category starts at
                    // page one.
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    mPageAnchor = null;
                    mHasNext = true;
                    loadData();
                }
            });
        }
        mIcArrow.setImageResource(R.drawable.ic_expend);
        popupWindow.showAsDropDown(mContainerToolbar);
    }

    /**
     * getArguments is used without a null check, so the fragment relies on being built through
     * newInstance; displayName is read under a literal key that no factory here sets.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        mIndex = bundle.getBoolean(KEY_INDEX, true);
        mDisplayName = bundle.getString("displayName");
        mTag = bundle.getString(KEY_TAG);
    }

    /**
     * Connects the adapter's post actions to this fragment: requests run through executeRequest,
     * progress calls map onto the fragment's progress UI, and errors are not consumed (onError
     * returns false).
     */
    private void initPostHandler() {
        mPlayVoice = TaltevoApp.getPlayVoice();
        mPostHandler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {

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
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                request.getId();
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener is stored before the activity starts, so the result can be routed
                // back to it in onActivityResult.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * The toolbar container is always looked up, but only the index instance shows and configures
     * it; on SDK 19 and up it pads the root view by the status bar height when hosted in
     * MainActivity.
     */
    private void initToolbar() {
        mContainerToolbar = findViewById(R.id.layout_toolbar);
        if (!mIndex) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            getView().setPadding(0, getActivity() instanceof MainActivity ? DensityUtils.getStatusBarHeight(getActivity()) : 0, 0, 0);
        }
        mContainerToolbar.setVisibility(View.VISIBLE);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sdk_color_002));
        mToolbar.inflateMenu(R.menu.menu_main_information);
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        mToolbar.setOnClickListener(mMildClickListener);

        // The host's action bar is hidden because this fragment's own toolbar takes its place.
        getSupportActionBar().hide();

        // Inside MainActivity no back arrow is shown; any other host gets a back arrow that
        // finishes that activity.
        if (getActivity() instanceof MainActivity) {
            return;
        }

        mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getContext()));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The filter header and the loading footer are added as non-selectable list items, so they
     * count in the list's item total but are not adapter rows; onScroll relies on this.
     */
    private void initViews() {
        if (!Utils.isNullString(mDisplayName)) {
            setTitle(mDisplayName);
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mListView = (ListView) findViewById(R.id.list_shots);
        topicFilterView = new ScopeFilterView(getActivity(), this);
        mListView.addHeaderView(topicFilterView.getView(), null, false);

        mLoadingFooter = new LoadingFooter(getActivity());
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        emptyView = findViewById(R.id.layout_empty);

        mFloatingActionsMenu = (FloatingActionMenu) findViewById(R.id.floating_actions_menu);
        mFloatingActionsMenu.setClosedOnTouchOutside(true);

        mTvInformationType = (TextView) findViewById(R.id.tv_information_type);
        mIcArrow = (ImageView) findViewById(R.id.ic_arrow);

        // Safe to call here for non-index instances because updateMenu returns before touching
        // mToolbar, which is only set when mIndex is true.
        updateMenu();
    }

    /**
     * Registers for the host MainFragment's tab re-click at this fragment's section position,
     * which leads to onCurrentPageClick; when the main fragment is missing, this is only logged.
     */
    private void initListeners(){
        if (mIndex && getActivity() instanceof MainActivity) {
            MainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (null != mainFragment) {
                mainFragment.registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(InfoFlowFragment.class.getName()), this);
            } else {
                ELog.e(TAG, "getActivity.getMainFragment null");
            }
        }

        findViewById(R.id.tv_information_type).setOnClickListener(mMildClickListener);
        findViewById(R.id.ic_arrow).setOnClickListener(mMildClickListener);
        findViewById(R.id.fab_activity).setOnClickListener(mMildClickListener);
        findViewById(R.id.fab_vote).setOnClickListener(mMildClickListener);
        findViewById(R.id.fab_topic).setOnClickListener(mMildClickListener);
    }

    /**
     * The adapter is created here because it needs the post handler and the list; the
     * ChangeNotifier watches the group, post and conversation URIs and reports to onContentDirty.
     */
    private void initData() {
        mAdapter = new PostAdapter(getActivity(), mPostHandler, mListView);
        mAdapter.noTargetDisplay(false);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);

        ChangeNotifier changeNotifier = new ChangeNotifier(getActivity(), new Uri[] { CacheProvider.CacheUri.CONTENT_NGROUP,
                CacheProvider.CacheUri.CONTENT_POST ,CacheProvider.CacheUri.CONVERSATION_MESSAGE}, this);
        mObserver = changeNotifier.register();

        // onCreateLoader builds its api_key selection from mCurrentItem as it is at that moment,
        // so later filter changes need restartLoader, which onCachedLoader and onContentDirty
        // call.
        getLoaderManager().initLoader(LOADER_ID_POSTS, null, this);

        // Only the index instance binds to the app context and so receives onContextChanged.
        if (mIndex) {
            TaltevoApp.bindContext(this);
        }

        EventBus.getDefault().register(InfoFlowFragment.this);

        // The default filter is chosen from the cache before the filter view starts, so it may
        // already be set when the first callbacks arrive.
        getCurrentItem();
        topicFilterView.init();
    }

    /**
     * Takes the first cached filter whose defaultFlag is positive; if none qualifies, or the list
     * is empty, mCurrentItem keeps its earlier value.
     */
    private void getCurrentItem() {
        List<TopicFilterDTO> filters = TopicQueryFilterCache.get(getActivity(), SceneHelper.getToken());
        for (TopicFilterDTO filterDTO : filters) {
            if (filterDTO.getDefaultFlag() > 0) {
                mCurrentItem = filterDTO;
                break;
            }
        }
    }

    /**
     * The filter view reports a filter it had cached; only the cursor query is restarted so the
     * cached posts for that filter's api key show, and no network request is sent here.
     */
    @Override
    public void onCachedLoader(TopicFilterDTO item) {
        ELog.d(TAG, "onCachedLoader, mCurrentItem = " + item);
        mCurrentItem = item;
        getLoaderManager().restartLoader(LOADER_ID_POSTS, null, InfoFlowFragment.this);
    }

    /**
     * clearAdapter only decides whether the progress indicator is shown; refresh always resets
     * paging and reloads.
     */
    @Override
    public void onFilterChanged(final TopicFilterDTO item, boolean clearAdapter) {
        ELog.d(TAG, "onFilterChanged, mCurrentItem = " + item);
        emptyView.setVisibility(View.GONE);
        refresh(item, clearAdapter);
    }

    /**
     * State 0 is idle and 1 is touch scrolling; state 2 (fling) leaves the flag unchanged, so a
     * fling that starts from a drag can still trigger paging.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0:
                isUserOperation = false;
                break;
            case 1:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    /**
     * Any user scroll closes the floating menu; the next page loads only when the last item is
     * visible, the footer is idle and real rows exist. Example: 1 header, 20 posts and 1 footer
     * give a total of 22; first 15 plus 7 visible reaches 22, so loadData runs.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mPreviousVisibleItem = firstVisibleItem;
        if (isUserOperation) {
            mFloatingActionsMenu.close(true);
            // Is loading ?
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                return;
            }

            // Is the bottom
            if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }

            // Didn't to the bottom
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                return;
            }

            // adapter 没有数据，直接返回
            if (totalItemCount == 0) {
                return;
            }

            // adapter 只有 headerView & footerView
            if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
                return;
            }

            if (mAdapter.getCount() <= 0) {
                return;
            }

            loadData();
        }
    }

    /**
     * True when the first visible position at the last scroll was 0, which is the header row.
     */
    private boolean isPageAlreadyTop() {
        return mPreviousVisibleItem == 0;
    }

    /**
     * Scrolls to the top at once, then after 200 ms starts a refresh unless a pull-to-refresh or a
     * page load is already under way.
     */
    @Override
    public void onCurrentPageClick() {
        if (mAdapter.getCount() > 0) {
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }

        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                    return;
                }

                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageAndScrollToTop();
            }
        }, 200);
    }

    /**
     * The footer is forced back to Idle so loadData's gate passes even after TheEnd or Error; a
     * null anchor restarts paging at page one.
     */
    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();

    }

    /**
     * Only an Idle footer lets a request start; Loading, TheEnd and Error all block it, which
     * prevents duplicate and past-the-end requests.
     */
    final void loadData() {
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        if (mCurrentItem == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // The fragment is registered as the callback, so progress and results come back through
        // the onRest methods.
        RestRequestManager.addRequest(createRequest().call(), this);
    }

    /**
     * Parameters are appended with '&', so the action URL is expected to already carry a query
     * part. Example: category 5 and tag "a b" append "&categoryId=5&tag=a+b".
     */
    private ListFilterTopicsRequest createRequest() {
        String url = mCurrentItem.getActionUrl();
        if (mCurInformationTypeId != 0) {
            url += "&categoryId=" + mCurInformationTypeId;
        }
        if (!TextUtils.isEmpty(mTag)) {
            try {
                url += "&tag=" + URLEncoder.encode(mTag, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        ListFilterTopicsRequest request = new ListFilterTopicsRequest(getActivity(), url, mPageAnchor);
        request.setId(REST_LOAD_FILTERS_POSTS);
        request.setRestCallback(this);
        return request;
    }

    /**
     * Builds the same request createRequest would send (same URL, tag, category and anchor) and
     * takes its api key, so the cursor query matches the rows of that request; with no filter it
     * returns an empty key.
     */
    private String generateApiKey(int id) {
        if (mCurrentItem == null) {
            return "";
        }
        String apiKey = "";
        switch (id) {
            case REST_LOAD_FILTERS_POSTS:
                ListFilterTopicsRequest request = createRequest();
                apiKey = request.getApiKey();
                break;
            default:
                break;
        }
        return apiKey;
    }

    /**
     * Returns when detached because getActivity would be null; the work is posted to the UI thread
     * because it touches views.
     */
    @Override
    public void onContextChanged() {
        if(!isAdded())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (topicFilterView != null) {
                    topicFilterView.reset();
                }

                if (mAdapter != null) {
                    // The adapter gets the current community name, and the filter header is reset
                    // for the new context.
                    mAdapter.setCommunity(EntityHelper.getCurrentCommunityName());
                }

                // Goes through the debounce handler, so the unread icon refreshes 200 ms later.
                mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each watched URI has its own reaction: group changes reset the filter header, post changes
     * re-run the cursor query, and conversation changes refresh the unread icon.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if (CacheProvider.CacheUri.CONTENT_NGROUP == uri) {
            if(!isAdded())
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (topicFilterView == null) {
                        return;
                    }
                    topicFilterView.reset();
                }
            });
        }

        if (CacheProvider.CacheUri.CONTENT_POST == uri) {
            if(!isAdded())
                return;
            // Re-running the query picks up newly cached posts for the current api key without a
            // network call.
            getLoaderManager().restartLoader(LOADER_ID_POSTS, null, this);
        }

        // 私信列表有更新
        if(CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)){
            // Same debounce as the handler: only the last of several quick message changes updates
            // the icon.
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        }
    }

    /**
     * Same reset as loadFirstPageAndScrollToTop but without scrolling; the isAdded guard matters
     * because network callbacks can arrive after the fragment has been detached.
     */
    final void resetPost() {
        if(!isAdded())
            return;
        mPageAnchor = null;
        mHasNext = true;
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    /**
     * Lists cached posts for the current request's api key, newest first; an unknown loader id
     * gives a null loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String sortOrder = "create_time DESC ";
        String selection = null;
        CursorLoader cursorLoader = null;
        switch (id) {
            case LOADER_ID_POSTS:
                selection = "api_key = '" + generateApiKey(REST_LOAD_FILTERS_POSTS) + "'";
                cursorLoader = new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection,
                        null, sortOrder);
                break;
            default:
                break;
        }
        return cursorLoader;
    }

    /**
     * The new cursor replaces the adapter's current one; a null adapter means the view is not set
     * up yet.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case LOADER_ID_POSTS:
                if (mAdapter == null) {
                    return;
                }
                mAdapter.changeCursor((Cursor) data);
                break;
            default:
                break;
        }
    }

    /**
     * Drops the cursor so the adapter stops using data the loader is about to release.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.changeCursor(null);
    }

    /**
     * Stores the paging state from the finished request; an empty result clears the list and
     * checks the empty state, because no cursor update would arrive to do it.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ELog.e(TAG, "onRestComplete");
        switch (request.getId()) {
            case REST_LOAD_FILTERS_POSTS:
                mSwipeRefreshLayout.setRefreshing(false);
                // Example: hasNext false sets the footer to TheEnd below, after which onScroll and
                // loadData stop requesting further pages until a reset.
                mHasNext = ((ListFilterTopicsRequest) request).isHasNext();
                mPageAnchor = ((ListFilterTopicsRequest) request).getNextAnchor();
                if (((ListFilterTopicsRequest) request).isEmpty()) {
                    mAdapter.changeCursor(null);
                    emptyCheck();
                }
                break;
            default:
                break;
        }
        if (mHasNext) {
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        } else {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        return true;
    }

    /**
     * The Error footer blocks loadData until something resets it to Idle, for example a refresh, a
     * filter change or a reconnect; returning false leaves the error unconsumed.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        ELog.e(TAG, "onRestError");
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingFooter.setState(LoadingFooter.State.Error);
        return false;
    }

    /**
     * RUNNING sets the footer to Loading, which makes onScroll and loadData skip; QUIT, DONE and
     * any other state set it back to Idle and clear the running flag, and QUIT and DONE also hide
     * progress.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request,RestRequestBase.RestState state) {
        ELog.e(TAG, "###### onRestStateChanged, state = " + state);
        switch (state) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                isRequestRunning = true;
                break;
            case QUIT:
            case DONE:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                hideProgress();
                isRequestRunning = false;
                break;
            default:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                isRequestRunning = false;
                break;
        }
    }

    /**
     * Skipped while the list request or the filter view's own request runs, so a list that is
     * empty only for now is not reported as empty.
     */
    final void emptyCheck() {
        if (isFinishing()) {
            return;
        }

        if (isRequestRunning) {
            return;
        }
        if (topicFilterView.isRequestRunning()) {
            return;
        }
        if (mAdapter.getCount() == 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            // The empty view is pushed below the header: a header 120 px tall gives a top margin
            // of 120, so the filters stay visible above it.
            params.topMargin = topicFilterView.getView().getHeight();
            emptyView.setLayoutParams(params);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A null filter or a finishing host leaves everything unchanged; otherwise the new filter
     * becomes current and paging starts at page one.
     */
    private void refresh(TopicFilterDTO item, boolean clearAdapter) {
        if (item == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (clearAdapter) {
            showProgress();
        }
        mCurrentItem = item;
        mPageAnchor = null;
        mHasNext = true;
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    /**
     * The unread count is always stored, but only the index instance has a toolbar to update: zero
     * shows the plain icon, anything else shows the icon with the new-message mark.
     */
    final void updateMenu() {
        mUnReadMsgCount = TaltevoApp.getUserMessageApp().getUnreadCount();
        if (!mIndex)
            return;
        if (mUnReadMsgCount == 0) {
            mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey);
        } else {
            mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey_with_new);
        }
    }
}
