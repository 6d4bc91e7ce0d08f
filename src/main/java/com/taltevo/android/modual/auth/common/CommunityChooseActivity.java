/*
 * Lets the user pick a community, optionally limited to one community type, from three sources: a
 * history kept as JSON in SharedPreferences, a nearby list fetched after a location fix, and a
 * paged keyword search. onCreate reads the intent extras and builds the views, then either
 * requests location permission or starts locating at once. locateResult sends the nearby request.
 * Each non-empty edit in the search field sends page 1 of a search, and scrolling to the end
 * fetches later pages. Both REST requests share this activity's callbacks, which route on request
 * id to fill the result list, footer and scene states, or the nearby grid. A pick either opens the
 * join-by-mail screen when mCurType is TYPE_NORMAL or returns the community id and name as the
 * activity result; search picks are also added to a history that is capped per type.
 */
package com.taltevo.android.modual.auth.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.NoScrollGridView;
import com.taltevo.android.modual.address.adapter.CommunityAdapter;
import com.taltevo.android.modual.address.adapter.CommunityGridAdapter;
import com.taltevo.android.modual.auth.enterpriseauth.JoinEnterpriseByMailActivity;
import com.taltevo.android.rest.address.ListNearbyMixCommunitiesRequest;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommandResponse;
import com.taltevo.rest.address.ListNearbyMixCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;
import com.taltevo.rest.community.CommunityType;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区选择
 */
public class CommunityChooseActivity extends BaseFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionUtils.PermissionListener, LocateResultListener, RestCallback, UiSceneView.OnUiSceneRetryListener {
    /**
     * Intent extra keys, plus the preferences file and key that hold the JSON history list; the
     * history cap of 6 applies separately to residential and to commercial entries.
     */
    private static final String KEY_COMMUNITY_TYPE = "key_community_type";
    private static final String KEY_TYPE = "key_type";
    private static final String PREF_NAME = "pref_community_choose";
    private static final String PREF_KEY_HISTORY = "pref_community_history";
    private static final int COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE = 6;
    /**
     * Request ids set on each REST request so the shared callbacks below can tell a search
     * response from a nearby-list response.
     */
    private final static int REST_SEARCH_COMMUNITY = 1;
    private final static int REST_NEARBY_COMUNITY = 2;

    public final static int TYPE_NORMAL = 1; // 普通情况下跳转
    /**
     * Read from the intent only when a community-type extra is also present, so a launch without
     * one leaves this at 0 and every pick returns a result instead of opening the join screen.
     */
    int mCurType; // current call type


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils gets the first chance at the result and reports back through
        // onPermissionGranted or onPermissionDenied; the default handling runs only when it does
        // not consume the result.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Granting permission starts a location fix, whose outcome arrives in locateResult.
        mMapHelper.locate(this);
    }

    /**
     * On denial nothing is located, so no nearby request is sent and the nearby grid stays empty.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void locateResult(LocationMsg msg) {
        mLocationMsg = msg;
        // A null fix still sends the nearby request, just with null coordinates, so the grid can
        // be filled even without a location.
        if (mLocationMsg == null) {
            listNearbyMixCommunities(null, null);
        } else {
            listNearbyMixCommunities(mLocationMsg.getLatitude(), mLocationMsg.getLongitude());
        }
    }
    
    /**
     * Holds the most recently created instance, set in onCreate and cleared in onDestroy.
     */
    public static CommunityChooseActivity instance;

    /**
     * A plain launch carries no extras: no type filter, and mCurType stays 0.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, CommunityChooseActivity.class);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, int type, Byte communityType) {
        Intent intent = new Intent(context, CommunityChooseActivity.class);
        // The type extra is added only when given, and parseArguments treats its absence as no
        // type filter; KEY_TYPE is sent only by this overload.
        if (null != communityType) {
            intent.putExtra(KEY_COMMUNITY_TYPE, communityType);
        }
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * For-result launches carry no KEY_TYPE, so picks come back through returnResult with the id
     * and name extras.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, Byte communityType) {
        Intent intent = new Intent(activity, CommunityChooseActivity.class);
        if (null != communityType) {
            intent.putExtra(KEY_COMMUNITY_TYPE, communityType);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionActivityForResult(Fragment fragment, int requestCode, Byte communityType) {
        Intent intent = new Intent(fragment.getActivity(), CommunityChooseActivity.class);
        if (null != communityType) {
            intent.putExtra(KEY_COMMUNITY_TYPE, communityType);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_choose);

        // Published before setup runs; onDestroy clears it only if it still points here, so
        // destroying an older instance cannot wipe a newer one.
        instance = this;

        // Order matters: parseArguments sets mCommunityType before initViews picks the title and
        // history filter, prepare creates mMapHelper before initViews may call locate, and
        // initListeners needs the views that initViews looks up.
        parseArguments();
        prepare();
        initViews();
        initListeners();
    }

    @Override
    protected void onStop() {
        if (null != mMapHelper) {
            // Forwards the activity's stop to the map helper.
            mMapHelper.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private LocationMsg mLocationMsg;
    /**
     * 指定社区类型: null不验证。
     */
    private Byte mCommunityType;
    
    private MapHelper mMapHelper;
    private void prepare() {
        mMapHelper = new MapHelper(this);
    }
    
    private void parseArguments() {
        // With no extras at all, both fields keep their defaults: a null type and a call type of
        // 0.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        if (bundle.containsKey(KEY_COMMUNITY_TYPE)) {
            // The Byte passed to putExtra is unboxed and stored as a primitive byte, which getByte
            // reads back.
            mCommunityType = bundle.getByte(KEY_COMMUNITY_TYPE);
            mCurType = bundle.getInt(KEY_TYPE, 0);
        }
    }

    NoScrollGridView mGvCommunitiesHistory, mGvCommunitiesNearby;
    private CommunityGridAdapter mHistoryCommunityAdapter; // 历史中小区类型
    private CommunityGridAdapter mNearbyCommunityAdapter; // 附近小区类型
    LoadingFooter mLoadingFooter;
    private void initViews() {
        initSearchBar();

        // The title depends on the requested type; with no type, or any code other than
        // residential or commercial, the generic title is used.
        if (null == mCommunityType) {
            setTitle(R.string.community_choose);
        }else{
            switch (CommunityType.fromCode(mCommunityType)) {
                case RESIDENTIAL:
                    setTitle(R.string.title_activity_community);
                    break;
                case COMMERCIAL:
                    setTitle(R.string.enterprise_choose_community);
                    break;

                default:
                    setTitle(R.string.community_choose);
                    break;
            }
        }

        mGvCommunitiesHistory = (NoScrollGridView) findViewById(R.id.gridview_communities_history);
        mGvCommunitiesNearby = (NoScrollGridView) findViewById(R.id.gridview_communities_nearby);
        // Later code clears and refills these same list objects and then calls
        // notifyDataSetChanged on the matching adapter.
        mHistoryCommunityAdapter = new CommunityGridAdapter(this, mHistoryCommunitiesForShow);
        mNearbyCommunityAdapter = new CommunityGridAdapter(this, mNearbyCommunities);
        mGvCommunitiesHistory.setAdapter(mHistoryCommunityAdapter);
        mGvCommunitiesNearby.setAdapter(mNearbyCommunityAdapter);

        searchResultListView = (ListView) findViewById(R.id.list_search_result);
        searchResultAdapter = new CommunityAdapter(this, searchResultList);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added before setAdapter and is not selectable; its state (Loading, Idle,
        // TheEnd, Error) drives paging in the scroll listener.
        searchResultListView.addFooterView(mLoadingFooter.getView(), null, false);
        searchResultListView.setAdapter(searchResultAdapter);

        mLayoutSearchResult = (FrameLayout) findViewById(R.id.layout_search_result);
        // The scene view wraps the result list to show loading, empty and failure states. It
        // starts hidden, and its retry re-runs the current search through onUiSceneRetry.
        mUiSceneView = new UiSceneView(this, searchResultListView);
        mLayoutSearchResult.addView(mUiSceneView.getView());
        mUiSceneView.setEmptyMsg(R.string.community_choose_search_result_empty);
        mUiSceneView.hide();
        mUiSceneView.setOnRetryListener(this);

        // Without location permission, a request is made with request code 1 and the two
        // explanatory strings; with permission, locating starts immediately.
        if (!PermissionUtils.hasPermissionForLocation(this)) {
            String[] permissions = PermissionUtils.PERMISSION_LOCATION;
            String rationalDesc = getResources().getString(R.string.community_choose_location_services_disable);
            String rejectedDesc = getResources().getString(R.string.community_choose_enable_location_services);
            PermissionUtils.requestPermissions(this, permissions, rationalDesc, rejectedDesc, 1);
        }else{
            mMapHelper.locate(this);
        }

        // Must run after the history adapter exists, because loadHistory notifies it.
        loadHistory();
    }

    private UiSceneView mUiSceneView;
    private FrameLayout mLayoutSearchResult;
    private EditText mEditSearch;
    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        // Expanded and not iconified, so the field is open as soon as the screen shows.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");
        // The inner EditText of the support SearchView is found by its id so that a TextWatcher
        // can run a search on every edit.
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        mEditSearch.addTextChangedListener(searchTextWatcher);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Both buttons share one listener, which branches on the view id.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    finish();
                    break;
                case R.id.tv_clear_history:
                    clearHistory();
                    break;

                default:
                    break;
            }
        }
    };

    private void initListeners() {
        findViewById(R.id.btn_cancel).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_clear_history).setOnClickListener(mMildClickListener);
        searchResultListView.setOnItemClickListener(onSearchResultItemClickListener);
        searchResultListView.setOnScrollListener(mSearchListScrollListener);
        mGvCommunitiesHistory.setOnItemClickListener(mOnHistoryCommunityClickListener);
        mGvCommunitiesNearby.setOnItemClickListener(mOnNearbyCommunityClickListener);
    }

    /**
     * 搜索
     */
    String searchKeyword = "";
    int mPageOffset = 1;
    /**
     * A null or empty keyword hides the results and the scene view and sends nothing. Otherwise
     * the keyword is stored for paging and retry, and a request for page mPageOffset is sent with
     * the type filter. Callers set mPageOffset first: 1 from the text watcher, or the previous
     * value plus 1 from the scroll listener.
     */
    final void search(String keyword) {
        if (Utils.isNullString(keyword)) {
            searchResultListView.setVisibility(View.GONE);
            mUiSceneView.hide();
        }else {
            synchronized (searchKeyword) {
                searchKeyword = keyword;            
            }
            SearchCommunityCommand cmd = new SearchCommunityCommand();
            cmd.setKeyword(searchKeyword);
            cmd.setPageOffset(mPageOffset);
            cmd.setCommunityType(mCommunityType);
            SearchCommunitiesRequest request = new SearchCommunitiesRequest(this, cmd);
            request.setId(REST_SEARCH_COMMUNITY);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }
    /**
     * Asks for a single page of 6 nearby communities of the current type, with no anchor. Both
     * coordinates are null when no fix was obtained. Responses are appended to the nearby list.
     */
    private void listNearbyMixCommunities(Double latigtue, Double longitude) {
        ListNearbyMixCommunitiesCommand cmd = new ListNearbyMixCommunitiesCommand();
        cmd.setCommunityType(mCommunityType);
        cmd.setLatigtue(latigtue);
        cmd.setLongitude(longitude);
        cmd.setPageSize(6);
        cmd.setPageAnchor(null);
        
        ListNearbyMixCommunitiesRequest request = new ListNearbyMixCommunitiesRequest(this, cmd);
        request.setId(REST_NEARBY_COMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    
    /**
     * 搜索列表是否到底
     */
    private AbsListView.OnScrollListener mSearchListScrollListener = new AbsListView.OnScrollListener() {
        // True only between the start of a touch scroll and idle, so layout changes do not trigger
        // paging; a fling leaves the value set by the touch that started it.
        private boolean isUserOperation;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    isUserOperation = true;
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    isUserOperation = false;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!isUserOperation) {
                return;
            }

            // Skip while a page is in flight, or after an empty page has marked the end.
            if (LoadingFooter.State.Loading == mLoadingFooter.getState()) {
                return;
            }

            if (LoadingFooter.State.TheEnd == mLoadingFooter.getState()) {
                return;
            }

            // Fires when the last visible row reaches the total count. Example: 20 results plus
            // the footer give a totalItemCount of 21; with firstVisibleItem 12 and 9 rows visible,
            // 12 + 9 = 21 >= 21, so the next page is requested.
            if ((firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount != 0) {
                // A total made up only of header and footer rows means there are no results to
                // page through.
                if (totalItemCount == searchResultListView.getHeaderViewsCount() + searchResultListView.getFooterViewsCount()) {
                    return;
                }
                if (searchResultAdapter.getCount() > 0) {
                    mPageOffset = mPageOffset + 1;
                    search(searchKeyword);
                }
            }
        }
    };

    private List<CommunityDTO> mHistoryCommunities = new ArrayList<>(); // 历史中全部小区类型
    private List<CommunityDTO> mHistoryCommunitiesForShow = new ArrayList<>(); // 历史中小区类型
    private List<CommunityDTO> mNearbyCommunities = new ArrayList<>(); // 附近小区类型
    CommunityAdapter searchResultAdapter;
    ListView searchResultListView;
    private List<CommunityDTO> searchResultList = new ArrayList<>();// 搜索结果列表


    @Override
    public void onUiSceneRetry() {
        // Retries with the last stored keyword and whatever mPageOffset currently holds.
        search(searchKeyword);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns true for the two request ids handled here and false for any other.
        switch (request.getId()) {
            case REST_SEARCH_COMMUNITY: {
                
                List<CommunityDoc> communities = ((SearchCommunitiesRestResponse)response).getResponse();
                // Page 1 replaces the old results; later pages are appended.
                if (mPageOffset == 1) {
                    searchResultList.clear();
                }
                if (null == communities || 0 == communities.size()) {
                    // A null or empty page ends paging; the empty scene appears only when no
                    // earlier page returned results.
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    if (searchResultList.isEmpty()) {
                        searchResultListView.setVisibility(View.GONE);
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }
                }else{
                    CommunityDTO communityDTO = null;
                    // Each search document becomes the DTO type used by the history and nearby
                    // lists, copying id, name, type, city id and city name, so a picked result can
                    // be stored in history.
                    for (CommunityDoc communityDoc : communities) {
                        communityDTO = new CommunityDTO();
                        communityDTO.setId(communityDoc.getId());
                        communityDTO.setName(communityDoc.getName());
                        communityDTO.setCommunityType(communityDoc.getCommunityType());
                        communityDTO.setCityId(communityDoc.getCityId());
                        communityDTO.setCityName(communityDoc.getCityName());
                        searchResultList.add(communityDTO);
                    }
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    searchResultListView.setVisibility(View.VISIBLE);
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                
                searchResultAdapter.notifyDataSetChanged();
                return true;
            }
                
            case REST_NEARBY_COMUNITY: {
                // A null response, a null list or an empty list leaves the nearby grid unchanged;
                // otherwise the items are appended without clearing the list first.
                ListNearbyMixCommunitiesCommandResponse resp = ((ListNearbyMixCommunitiesRestResponse) response).getResponse();
                if (resp == null)
                    return true;

                if (resp.getDtos() == null)
                    return true;

                if (resp.getDtos().size() <= 0)
                    return true;

                mNearbyCommunities.addAll(resp.getDtos());
                mNearbyCommunityAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case REST_SEARCH_COMMUNITY: {
                // Only search failures update the footer and scene; any other id returns false.
                mLoadingFooter.setState(LoadingFooter.State.Error);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING marks the footer as loading and shows the full loading scene only while no
        // results are listed, which is the first page. QUIT is shown the same way as a failure.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_SEARCH_COMMUNITY: {
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        if (null == searchResultList || 0 == searchResultList.size()) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                        }
                    }
                        break;
                }
                break;

            case QUIT:
                switch (request.getId()) {
                    case REST_SEARCH_COMMUNITY: {
                        mLoadingFooter.setState(LoadingFooter.State.Error);
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    }
                        break;
                }
                break;

            default:
                break;
        }
    }

    final void returnResult(CommunityDTO community) {
        // The keyboard is hidden before finishing. A null community yields RESULT_CANCELED;
        // otherwise the caller gets RESULT_OK with "key_community_id" and "key_community_name".
        SmileyUtils.hideSoftInput(this, mEditSearch);
        if (null == community) {
            setResult(RESULT_CANCELED);
        }else{
            Intent intent = new Intent();
            intent.putExtra("key_community_id", community.getId());
            intent.putExtra("key_community_name", community.getName());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void hideHistoryView() {
        findViewById(R.id.layout_history_control).setVisibility(View.GONE);
        findViewById(R.id.gridview_communities_history).setVisibility(View.GONE);
    }

    private void showHistoryView() {
        findViewById(R.id.layout_history_control).setVisibility(View.VISIBLE);
        findViewById(R.id.gridview_communities_history).setVisibility(View.VISIBLE);
    }

    /**
     * 小区搜索结果项点击事件
     */
    private AdapterView.OnItemClickListener onSearchResultItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Search picks are the only ones written to history; cacheHistory runs before either
            // branch.
            CommunityDTO community = (CommunityDTO) searchResultListView.getItemAtPosition(i);
            cacheHistory(community);

            //入驻时的选择小区
            if (mCurType == TYPE_NORMAL) {
                // With TYPE_NORMAL, the pick opens the join-by-mail screen with its id and name,
                // and this screen closes without setting a result.
                JoinEnterpriseByMailActivity.actionActivity(CommunityChooseActivity.this, community.getId(), community.getName());
                finish();
            }
            else {
                // History is reloaded so the in-memory lists include the new entry before the
                // result is returned.
                loadHistory();
                returnResult(community);
            }
        }
    };

    private OnMildItemClickListener mOnHistoryCommunityClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // History and nearby picks follow the same two branches but do not update the history.
            CommunityDTO community = (CommunityDTO) mGvCommunitiesHistory.getItemAtPosition(i);
            if (mCurType == TYPE_NORMAL) {
                JoinEnterpriseByMailActivity.actionActivity(CommunityChooseActivity.this, community.getId(), community.getName());
                finish();
            }
            else {
                returnResult(community);
            }
        }
    };
    
    private OnMildItemClickListener mOnNearbyCommunityClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            CommunityDTO community = (CommunityDTO) mGvCommunitiesNearby.getItemAtPosition(i);
            if (mCurType == TYPE_NORMAL) {
                JoinEnterpriseByMailActivity.actionActivity(CommunityChooseActivity.this, community.getId(), community.getName());
                finish();
            }
            else {
                returnResult(community);
            }
        }
    };

    final void clearHistory() {
        // In both branches the history block is hidden and the displayed list is emptied first.
        hideHistoryView();
        mHistoryCommunitiesForShow.clear();
        mHistoryCommunityAdapter.notifyDataSetChanged();
        SharedPreferences sPrefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Without a type, the whole stored list is dropped. With a type, only that type's entries
        // are removed, and the remaining entries are written back.
        if (null == mCommunityType) {
            mHistoryCommunities.clear();
            sPrefs.edit().remove(PREF_KEY_HISTORY).apply();
        }else {
            // Iterating over a copy lets remove(Object) change mHistoryCommunities without the
            // for-each loop throwing ConcurrentModificationException.
            List<CommunityDTO> temp = new ArrayList<CommunityDTO>();
            temp.addAll(mHistoryCommunities);
            for (CommunityDTO communityDTO : temp) {
                if (communityDTO.getCommunityType() != null
                        && communityDTO.getCommunityType().byteValue() == mCommunityType.byteValue()) {
                    mHistoryCommunities.remove(communityDTO);
                }
            }
            sPrefs.edit()
                    .putString(PREF_KEY_HISTORY, GsonHelper.toJson(mHistoryCommunities))
                    .apply();// 写缓存
        }
    }

    final void loadHistory() {
        SharedPreferences sPrefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // A missing key gives "", which is skipped. The list is cleared before parsing, so a JSON
        // syntax error leaves it empty.
        String json = sPrefs.getString(PREF_KEY_HISTORY, "");
        mHistoryCommunities.clear();
        if (!Utils.isNullString(json)) {
            Gson gson = GsonHelper.newGson();
            try {
                Type type = new TypeToken<List<CommunityDTO>>() {
                }.getType();
                mHistoryCommunities
                        .addAll((List<CommunityDTO>) gson.fromJson(json, type));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Rebuilds the displayed subset, then shows the history block only when it holds at least
        // one entry.
        loadCommunityByType();

        mHistoryCommunityAdapter.notifyDataSetChanged();
        
        if (null == mHistoryCommunitiesForShow) {
            hideHistoryView();
        }else if (mHistoryCommunitiesForShow.size() > 0) {
            showHistoryView();
        }else{
            hideHistoryView();
        }
    }

    private void loadCommunityByType() {
        // Without a type, the first 6 entries of the full list are shown, and cacheHistory keeps
        // that list newest first. With a type, each non-null entry whose type passes the check
        // against mCommunityType is shown, with no cap applied here.
        mHistoryCommunitiesForShow.clear();
        if (null == mCommunityType) {
            if (mHistoryCommunities.size() > 6) {
                mHistoryCommunitiesForShow.addAll(mHistoryCommunities.subList(0, 6));
            }else {
                mHistoryCommunitiesForShow.addAll(mHistoryCommunities);
            }
        }else{
            for (CommunityDTO communityDTO : mHistoryCommunities) {
                if (communityDTO != null && communityDTO.getCommunityType() == mCommunityType) {
                    mHistoryCommunitiesForShow.add(communityDTO);
                }
            }
        }
        
    }

    /**
     * Keeps mHistoryCommunities newest first, with at most 6 residential and 6 commercial entries,
     * then saves it. An entry counts as the same pick when its toString matches ignoring case. The
     * scan stops at such a match, so the counts then cover only earlier entries; they go unused,
     * because the match is removed and re-added at the front.
     */
    final void cacheHistory(CommunityDTO community) {
        int sameIndex = -1;
        int residentialIndex = -1;
        int commercialIndex = -1;
        int residentialNumber = 0;
        int commercialNumber = 0;
        for (int i = 0; i < mHistoryCommunities.size(); i++) {
            CommunityDTO item = mHistoryCommunities.get(i);
            if (item.toString().equalsIgnoreCase(community.toString())) {
                sameIndex = i;
                break;
            }
            if (item.getCommunityType() == null) continue;
            // Because the list is newest first, residentialIndex and commercialIndex end at the
            // oldest entry of each type.
            if (item.getCommunityType().byteValue() == CommunityType.RESIDENTIAL.getCode() ) {
                residentialNumber++;
                residentialIndex = i;
            }
            else if (item.getCommunityType().byteValue() == CommunityType.COMMERCIAL.getCode() ) {
                commercialNumber++;
                commercialIndex = i;
            }
        }
        
        if (sameIndex >= 0) {
            mHistoryCommunities.remove(sameIndex);
        }else if (community.getCommunityType() != null){ //商圈或者小区
            switch (CommunityType.fromCode(community.getCommunityType())) {
                case RESIDENTIAL:
                    // Example: six residential entries at indexes 0–5 give a residentialNumber of
                    // 6 and a residentialIndex of 5. A new residential pick removes index 5 and is
                    // then inserted at index 0, so six remain.
                    if (residentialNumber >= COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE) {
                        mHistoryCommunities.remove(residentialIndex);
                    }
                    break;
                case COMMERCIAL:
                    if (commercialNumber >= COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE) {
                        mHistoryCommunities.remove(commercialIndex);
                    }
                    break;
            }
        }else{
            // An untyped new pick trims the last, oldest entry once the list already holds 12
            // entries of any type.
            if (mHistoryCommunities.size() >= 12) {
                mHistoryCommunities.remove(mHistoryCommunities.size()-1);//删除最早的一条小区。
            }
        }
        
        // A new or repeated pick goes to the front, then the whole list is saved as JSON.
        mHistoryCommunities.add(0, community);
        cacheHistoryToSharedPreferences();
    }
        
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // beforeTextChanged sees the old text; when it was empty, the result list is hidden
            // until a search response makes it visible again.
            if (charSequence.length() == 0) {
                searchResultListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String keyword = (null != editable) ? editable.toString() : "";
            // Every edit restarts from page 1, so onRestComplete clears the previous results.
            mPageOffset = 1;
            search(keyword);
        }
    };

    private void cacheHistoryToSharedPreferences() {
        SharedPreferences sPrefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate loadHistory already reads the new list.
        sPrefs.edit().putString(PREF_KEY_HISTORY, GsonHelper.toJson(mHistoryCommunities)).apply();// 写缓存
    }
}
