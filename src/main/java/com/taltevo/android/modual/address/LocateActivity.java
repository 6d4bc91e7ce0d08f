/*
 * Lets the user choose a residential community and hands the choice back to the calling activity
 * through setResult, then finishes. onCreate reads the caller's region, fills a history panel from
 * SharedPreferences, then either locates the device and pages through nearby communities, or opens
 * the region picker when no region is known. Typing switches to keyword search in that region;
 * scrolling to the bottom loads the next page for the current mode. Both request types fill the
 * one mCommunityDTOs list behind the adapter, and the LoadingFooter state decides whether another
 * request may start. Each pick is saved as history of at most five entries.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.adapter.CommunitySimpleAdapter;
import com.taltevo.android.modual.address.adapter.SimpleListAdapter;
import com.taltevo.android.modual.address.fragment.AddCommunityFragment;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.rest.address.ListNearbyCommunitiesRequest;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListNearbyCommunitiesRestResponse;
import com.taltevo.rest.address.ListNearbyCommunityCommand;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;
import com.taltevo.rest.community.CommunityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the callback for both REST requests, which it
 * tells apart by request id.
 */
public class LocateActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, RestCallback {

    private static final String TAG = LocateActivity.class.getSimpleName();

    /**
     * Decides whether refresh and scroll paging call loadCommunitiesNearby or search.
     */
    private static final int MODE_NEARBY = 1;
    private static final int MODE_SEARCH = 2;
    /**
     * PREF_KEY_LOCATION is used as the SharedPreferences file name and PREF_KEY_COMMUNITY as the
     * key inside it that holds the history string.
     */
    private static final String PREF_KEY_COMMUNITY = "pref_key_community";
    private static final String PREF_KEY_LOCATION = "pref_key_location";

    /**
     * Set on each request and matched in onRestComplete to pick the response type to cast to.
     */
    private static final int REST_COMMUNITY_NEARBY = 1;
    private static final int REST_SEARCH_COMMUNITY = 2;
    public static final int REQUEST_CODE_REGION = 20002;
    public static final int REQUEST_CODE_SEARCH_RESULT = 20001;
    public static final int REQUEST_CODE_COMMUNITY_ADD = 20004;

    /**
     * Read from the launching extras and also written into the result bundle for the chosen
     * community's city.
     */
    public static final String KEY_CITY_ID = "city-communityId";
    public static final String KEY_CITY_NAME = "city-communityName";
    public static final String KEY_SUPPORT_COMMUNITY_ADD = "key_support_community_add";
    
    /* package */ ListView mListView;
    /* package */ ArrayList<HistoryItem> mHistoryItems;
    /* package */ LoadingFooter mLoadingFooter;
    /* package */ CommunitySimpleAdapter mAdapter;
    /* package */ int mCurrentMode = MODE_NEARBY;
    /* package */ long mRegionId;
    /* package */ String mRegionName;
    /* package */ String mKeyword;
    /* package */ LocationMsg mLocationMsg;
    LinearLayout mHistoryLayout;

    EditText etSearch;

    /**
     * Turned off only when the caller supplies both city id and city name, which fixes the region
     * for this screen.
     */
    boolean isCitySelecteEnable = true;
    private boolean isSupportCommunityAdd = false; // 不支持
    private Button btnAddCommunity;

    private List<CommunityDTO> mCommunityDTOs = new ArrayList<>();
    /**
     * Page counters for nearby and search; each is incremented before a request is sent, so a
     * value of 1 marks a first page whose response replaces the list.
     */
    private long mPageLong = 0;
    private int mPageInt = 0;
    private LinearLayout blankLayout;
    private TextView blankHint;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MapHelper mMapHelper;
    private TextView mCityView;
    private ListView mHistoryListView;
    private SimpleListAdapter mHistoryAdapter;
    
    private HistoryItem mHistoryItem;
    /**
     * Only the history entries that got a row in the history list, in row order, so a clicked row
     * position indexes this list directly.
     */
    private List<HistoryItem> mShownHistoryItems = new ArrayList<>();

    /**
     * Starts this screen for a result; the chosen community comes back in onActivityResult with
     * the given request code.
     */
    public static void actionActivityForResult(Activity activity, Bundle bundle,
            int requestCode) {
        Intent intent = new Intent(activity, LocateActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate);

        // Arguments must be parsed first: initView reads the history, and initLocate checks
        // mRegionId to choose between locating and the region picker.
        parseArguments();
        initView();
        initLocate();
        initListeners();
    }

    /**
     * Falls back to the user's own city unless the extras carry both KEY_CITY_ID and
     * KEY_CITY_NAME. For example, extras with only a city id give the own city and keep the city
     * picker enabled. The add-community flag defaults to false when no extras are present.
     */
    public void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        isSupportCommunityAdd = bundle != null && bundle.getBoolean(KEY_SUPPORT_COMMUNITY_ADD, false);
        if (bundle == null) {
            mRegionId = EntityHelper.getMyCityId();
            mRegionName = EntityHelper.getMyCityName();
            return;
        }
        if (!bundle.containsKey(KEY_CITY_ID)) {
            mRegionId = EntityHelper.getMyCityId();
            mRegionName = EntityHelper.getMyCityName();
            return;
        }
        if (!bundle.containsKey(KEY_CITY_NAME)) {
            mRegionId = EntityHelper.getMyCityId();
            mRegionName = EntityHelper.getMyCityName();
            return;
        }
        mRegionId = bundle.getLong(KEY_CITY_ID);
        mRegionName = bundle.getString(KEY_CITY_NAME);

        isCitySelecteEnable = false;
    }

    private void initView() {

        blankLayout = (LinearLayout)findViewById(R.id.blank);
        blankHint = (TextView)findViewById(R.id.blank_hint);

        etSearch = (EditText)findViewById(R.id.txt_search);
        etSearch.addTextChangedListener(mTextWatcher);

        btnAddCommunity = (Button) findViewById(R.id.btn_add_community);

        mListView = (ListView)findViewById(R.id.list_search_result);
        // The adapter wraps mCommunityDTOs itself, so filling that list and calling
        // notifyDataSetChanged is all it takes to refresh the rows.
        mAdapter = new CommunitySimpleAdapter(this, mCommunityDTOs);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mCommunityItemClickListener);
        mListView.setOnScrollListener(mListScrollListener);

        mLoadingFooter = new LoadingFooter(this);
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        initHistory();
    }

    /**
     * Builds one label per usable history entry in the form name(city); entries that are null or
     * have an empty city name are left out of both the labels and mShownHistoryItems, so the two
     * stay the same length.
     */
    private void initHistory() {
        mHistoryLayout = (LinearLayout)findViewById(R.id.layout_history);
        Button clearHistory = (Button) findViewById(R.id.clear_history);

        loadHistory();

        List<String> list = new ArrayList<>();
        for (int i = 0; i < mHistoryItems.size(); i++) {
            HistoryItem item = mHistoryItems.get(i);
            if (item == null) {
                continue;
            }

            if (TextUtils.isEmpty(item.cityName)) {
                continue;
            }

            list.add(item.communityName + "(" + item.cityName + ")");
            mShownHistoryItems.add(item);
        }

        mHistoryAdapter = new SimpleListAdapter(this, list);
        mHistoryListView = (ListView) findViewById(R.id.list_history);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHistoryListView.setOnItemClickListener(mHistoryItemClickListener);

        // With nothing to show, the whole history panel is hidden.
        if(list.size() == 0){
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        btnAddCommunity.setOnClickListener(mMildClickListener);
        findViewById(R.id.clear_history).setOnClickListener(mMildClickListener);
    }

    /**
     * Puts the current community first when the member is active, then appends the stored entries
     * split on semicolons.
     */
    private void loadHistory() {
        mHistoryItems = new ArrayList<>();
        if(EntityHelper.isCurrentMemberActive()){
            String currentName = EntityHelper.getCurrentCommunityName();
            long currentId = EntityHelper.getCurrentCommunityId();
            String currentCityName = EntityHelper.getMyCityName();
            long currentCityId = EntityHelper.getMyCityId();
            // 添加当前小区
            HistoryItem currentHistoryItem = new HistoryItem(currentName, currentId, currentCityName, currentCityId);
            mHistoryItems.add(currentHistoryItem);
        }
        SharedPreferences settings = getSharedPreferences(PREF_KEY_LOCATION, MODE_PRIVATE);
        String historyStr = settings.getString(PREF_KEY_COMMUNITY, "");
        ELog.d(TAG, "loadHistory " + historyStr);
        if (!Utils.isNullString(historyStr)) {
            String[] historyarr = historyStr.split(";");
            for (String str : historyarr) {
                try {
                    // A stored entry with fewer than four comma fields or a non-numeric id throws
                    // inside the HistoryItem constructor and is logged and skipped rather than
                    // aborting the load.
                    mHistoryItems.add(new HistoryItem(str));
                } catch (RuntimeException e) {
                    ELog.d(TAG, "loadHistory skip " + str);
                }
            }
        }
    }

    /**
     * Locating starts only when a region is known. With a region id of 0 the region picker opens
     * instead and no nearby list is ever loaded; its result triggers a keyword search instead.
     */
    private void initLocate() {
        mCurrentMode = MODE_NEARBY;
        mMapHelper = new MapHelper(this);
        if (mRegionId != 0) {
            mMapHelper.locate(new LocateResultListener() {
                @Override
                public void locateResult(LocationMsg locationMsg) {
                    mCurrentMode = MODE_NEARBY;
                    mLocationMsg = locationMsg;
                    // mPageLong is still 0 here, so this sends page 1, and the response clears any
                    // earlier rows.
                    loadCommunitiesNearby();
                }
            });
        } else {
            selectCity();
        }
    }

    final void selectCity() {
        RegionActivity.request(this, REQUEST_CODE_REGION);
    }

    /**
     * Saves the pick to history before returning it, because resultCommunity finishes the
     * activity.
     */
    final void selectCommunity(HistoryItem historyItem) {
        mHistoryItem = historyItem;
        cacheHistoryCommunity(historyItem);
        resultCommunity();
    }
    
    /**
     * Writes the new pick first, then up to four older entries, leaving out the current community
     * and any earlier copy of the pick. For example, with history [current, A, B] and B picked,
     * the stored string becomes B;A. Picking the current community leaves stored history
     * unchanged.
     */
    private void cacheHistoryCommunity(HistoryItem historyItem) {
        long currentId = EntityHelper.getCurrentCommunityId();
        // 当前选择的小区，不走缓存
        if (currentId == historyItem.communityId) {
            return;
        }
        SharedPreferences settings = getSharedPreferences(PREF_KEY_LOCATION, MODE_PRIVATE);
        StringBuffer historyStr = new StringBuffer();
        historyStr.append(historyItem);
        historyStr.append(";");
        int count = 1;
        for (int i = 0; i < mHistoryItems.size(); i++) {
            HistoryItem item = mHistoryItems.get(i);
            if (item.communityId == currentId) {
                continue;
            }
            
            if (historyItem.communityId == item.communityId) {
                continue;
            }
            historyStr.append(item);
            historyStr.append(";");
            // count already includes the new pick, so breaking at 5 caps the stored history at
            // five entries.
            if (++count >= 5) {
                break;
            }
        }
        // Every appended entry is followed by a semicolon, so this strips the one after the last
        // entry.
        if (historyStr.lastIndexOf(";") == historyStr.length() - 1) {
            historyStr.deleteCharAt(historyStr.length() - 1);
        }
        ELog.d(TAG, "cacheHistoryCommunity " + historyStr);
        settings.edit().putString(PREF_KEY_COMMUNITY, historyStr.toString()).apply();
    }

    /**
     * Sends the community id and name under literal keys and the city under KEY_CITY_NAME and
     * KEY_CITY_ID, then closes the screen.
     */
    private void resultCommunity() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("key_community_id", mHistoryItem.communityId);
        bundle.putLong("key_community_id", mHistoryItem.communityId);
        bundle.putString("key_community_name", mHistoryItem.communityName);
        bundle.putString(KEY_CITY_NAME, mHistoryItem.cityName);
        bundle.putLong(KEY_CITY_ID, mHistoryItem.cityId);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * The null and isFinishing checks let late REST responses arrive without touching views of a
     * closing screen.
     */
    private void updateUI() {
        if (mAdapter == null){
            return;
        }

        if (isFinishing()) {
            return;
        }

        ELog.d(TAG, "updateUI, mAdapter = " + mAdapter.getCount());
        // With no rows the blank layout replaces the list. If adding is supported, the add button
        // is shown and the hint text is left as it is; otherwise the hint names the typed keyword,
        // or shows a generic empty message when the box is empty.
        if (mAdapter.getCount() == 0) {
            blankLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            if (isSupportCommunityAdd) {
                btnAddCommunity.setVisibility(View.VISIBLE);
            } else {
                btnAddCommunity.setVisibility(View.GONE);
                // 非显示添加小区空白提示
                if (TextUtils.isEmpty(etSearch.getText())) {
                    blankHint.setText(R.string.empty_result);
                } else {
                    blankHint.setText(getString(R.string.search_blank_start) +
                            etSearch.getText().toString() +
                            getString(R.string.search_blank_end));
                }
            }
        } else {
            blankLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locate, menu);
        View actionView = menu.findItem(R.id.meun_locate).getActionView();
        // The city label sits in the menu's action view, so it exists only once the menu has been
        // created.
        mCityView = (TextView)actionView.findViewById(R.id.tv_city);
        mCityView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // When the caller fixed the city the label still shows it but tapping does
                // nothing.
                if(isCitySelecteEnable){
                    selectCity();
                }
            }
        });
        if (TextUtils.isEmpty(mRegionName)) {
            mCityView.setText(R.string.city_of_mine);
        } else {
            mCityView.setText(mRegionName);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mMapHelper is created in initLocate during onCreate; the null check covers a stop that
        // comes before it exists.
        if (mMapHelper == null) {
            return;
        }
        mMapHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when the result is OK and carries data; cancelled pickers
        // change nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_REGION:
                        // A new region restarts paging in search mode with page 1 for the current
                        // keyword; with an empty keyword nothing is requested.
                        mRegionName = data.getExtras().getString("region_name");
                        mRegionId = data.getExtras().getLong("region_id");
                        if (TextUtils.isEmpty(mRegionName)) {
                            mCityView.setText(R.string.city_of_mine);
                        } else {
                            mCityView.setText(mRegionName);
                        }

                        resetSearch();
                        break;
                    case REQUEST_CODE_COMMUNITY_ADD:
                        String communityNameParam = data.getExtras().getString("key_result_community_name");
                        long communityIdParam = data.getExtras().getLong("key_result_community_id");
                        String regionNameParam = data.getExtras().getString("key_result_region_name");
                        long regionIdParam = data.getExtras().getLong("key_result_region_id");
                        // A newly added community is returned straight away without going through
                        // cacheHistoryCommunity, so it is not written to history.
                        mHistoryItem = new HistoryItem(communityNameParam, communityIdParam, regionNameParam, regionIdParam);
                        resultCommunity();
                        break;
                    default:
                        break;
                }

                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // ScrollView滑到最下面的时候，加载更多数据
    final void loadData() {
        switch (mCurrentMode) {
            case MODE_NEARBY:
                loadCommunitiesNearby();
                break;

            case MODE_SEARCH:
                search();
                break;

            default:
                break;
        }
    }

    /**
     * Needs a location fix; before locateResult arrives this does nothing. The Idle check keeps a
     * second page request from starting while one is running, since onRestStateChanged moves the
     * footer to Loading when a request runs.
     */
    final void loadCommunitiesNearby() {
        if (mLocationMsg == null) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.Idle) {
            mPageLong += 1;

            ListNearbyCommunityCommand cmd = new ListNearbyCommunityCommand();
            cmd.setLongitude(mLocationMsg.getLongitude());
            cmd.setLatigtue(mLocationMsg.getLatitude());
            cmd.setPageOffset(mPageLong);
            cmd.setCommunityType(CommunityType.RESIDENTIAL.getCode());
            ListNearbyCommunitiesRequest request = new ListNearbyCommunitiesRequest(this, cmd);
            request.setId(REST_COMMUNITY_NEARBY);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * An empty keyword only stops the refresh spinner and refreshes the blank view. A non-empty
     * keyword with an Idle footer hides the history panel and requests the next search page in the
     * selected region; a busy footer only refreshes the view.
     */
    private void search() {

        if (Utils.isNullString(mKeyword)) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mLoadingFooter.getState() == LoadingFooter.State.Idle) {
            updateUI();
            mHistoryLayout.setVisibility(View.GONE);

            mPageInt += 1;

            SearchCommunityCommand cmd = new SearchCommunityCommand();
            cmd.setRegionId(mRegionId);
            cmd.setKeyword(mKeyword);
            cmd.setPageOffset(mPageInt);
            cmd.setCommunityType(CommunityType.RESIDENTIAL.getCode());
            SearchCommunitiesRequest request = new SearchCommunitiesRequest(this, cmd);
            request.setId(REST_SEARCH_COMMUNITY);
            request.setRestCallback(this);
            executeRequest(request.call());
            return;
        }

        updateUI();
    }

    /**
     * Forcing the footer to Idle lets the first-page request start even if an earlier request is
     * still Loading or paging had reached TheEnd.
     */
    private void resetNearby() {
        mLoadingFooter.setState(LoadingFooter.State.Idle);

        mCurrentMode = MODE_NEARBY;
        mPageLong = 0;
        loadCommunitiesNearby();
    }

    /**
     * Also called on every text change, so each keystroke restarts search at page 1 regardless of
     * any request in flight.
     */
    final void resetSearch() {
        mLoadingFooter.setState(LoadingFooter.State.Idle);

        mCurrentMode = MODE_SEARCH;
        mPageInt = 0;
        search();
    }

    /**
     * The reset methods set Idle again themselves; the mode decides which list is reloaded from
     * its first page.
     */
    @Override
    public void onRefresh() {
        mLoadingFooter.setState(LoadingFooter.State.Idle);

        switch (mCurrentMode) {
            case MODE_NEARBY:
                resetNearby();
                break;

            case MODE_SEARCH:
                resetSearch();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mSwipeRefreshLayout.setRefreshing(false);

        switch (request.getId()) {
            case REST_COMMUNITY_NEARBY:
                List<CommunityDTO> communityDTOs = ((ListNearbyCommunitiesRestResponse) response)
                        .getResponse();

                // Compares against the counter's current value, so the list is cleared only when
                // the latest request sent was a first page.
                if (mPageLong == 1) {
                    mCommunityDTOs.clear();
                }

                // A null or empty page marks TheEnd, which stops further scroll loading until a
                // reset sets Idle again.
                if (communityDTOs == null) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    if (communityDTOs.size() == 0) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    } else {
                        mCommunityDTOs.addAll(communityDTOs);
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }
                }

                updateUI();
                break;

            case REST_SEARCH_COMMUNITY:
                List<CommunityDoc> communityDocs = ((SearchCommunitiesRestResponse) response)
                        .getResponse();

                if (mPageInt == 1) {
                    mCommunityDTOs.clear();
                }

                if (communityDocs == null) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    if (communityDocs.size() == 0) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    } else {
                        // Search returns CommunityDoc items; only id, name, city id and city name
                        // are copied into CommunityDTO so both modes share one adapter list.
                        for (CommunityDoc communityDoc : communityDocs) {
                            CommunityDTO communityDTO = new CommunityDTO();
                            communityDTO.setId(communityDoc.getId());
                            communityDTO.setName(communityDoc.getName());
                            communityDTO.setCityId(communityDoc.getCityId());
                            communityDTO.setCityName(communityDoc.getCityName());
                            mCommunityDTOs.add(communityDTO);
                        }
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }
                }

                updateUI();
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING blocks new page requests through the Loading state; DONE and QUIT reopen paging
        // and stop the refresh spinner.
        switch (state) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;

            case DONE:
            case QUIT:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;

            default:
                break;
        }
    }

    /**
     * Only the refresh spinner is stopped here; the list and footer keep their current state.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mSwipeRefreshLayout.setRefreshing(false);

        return false;
    }

    // ===========================================
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // Deletes the stored history and empties mHistoryItems, then hides the panel.
                case R.id.clear_history:
                    SharedPreferences settings = getSharedPreferences(PREF_KEY_LOCATION, MODE_PRIVATE);
                    settings.edit().remove(PREF_KEY_COMMUNITY).apply();
                    mHistoryItems.clear();
                    mHistoryLayout.setVisibility(View.GONE);
                    break;
                case R.id.btn_add_community:
                    // Passes the typed text, or an empty string when the box is empty, as the
                    // starting community name along with the current region; the result returns
                    // under REQUEST_CODE_COMMUNITY_ADD.
                    String communityNameParam = "";
                    if (!TextUtils.isEmpty(etSearch.getText())) {
                        communityNameParam = etSearch.getText().toString();
                    }
                    AddCommunityFragment.request(LocateActivity.this,
                            mRegionName, mRegionId, communityNameParam,
                            REQUEST_CODE_COMMUNITY_ADD);
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mHistoryItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position maps directly into mShownHistoryItems because initHistory built the
            // labels and that list together.
            selectCommunity(mShownHistoryItems.get(position));
        }
    };

    private AdapterView.OnItemClickListener mCommunityItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With an empty adapter the only clickable rows are non-community views, so the screen
            // closes as cancelled.
            if (mAdapter.getCount() == 0) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // getItemAtPosition goes through the ListView so the row position includes any
                // header views before indexing the adapter.
                CommunityDTO communityDTO = (CommunityDTO) mListView.getItemAtPosition(position);
                selectCommunity(new HistoryItem(communityDTO.getName(), communityDTO.getId(), communityDTO.getCityName(), communityDTO.getCityId()));
            }
        }
    };

    /**
     * Triggers paging only for user-driven scrolls, so a list that fills or shifts by itself after
     * notifyDataSetChanged does not start a load.
     */
    private AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener() {
        private boolean isUserOperation;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch scroll hides the history panel for good, giving the results the full height.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (mHistoryLayout.isShown()) {
                    mHistoryLayout.setVisibility(View.GONE);
                }
            }

            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    isUserOperation = false;
                    break;

                case SCROLL_STATE_TOUCH_SCROLL:
                    isUserOperation = true;
                    break;

                // A fling keeps the flag from the preceding touch, so flinging to the bottom still
                // loads more.
                case SCROLL_STATE_FLING:
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            if (!isUserOperation) {
                return;
            }

            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                return;
            }

            if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }

            // Loads only when the last item is visible. For example, first 10 plus 6 visible is
            // 16, which reaches a total of 16 and passes; with a total of 17 it returns.
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                return;
            }

            if (totalItemCount == 0) {
                return;
            }

            // A list holding only its header and footer views has no results to extend.
            if (totalItemCount == mListView.getHeaderViewsCount()
                    + mListView.getFooterViewsCount()) {
                return;
            }

            if (mAdapter.getCount() <= 0) {
                return;
            }

            loadData();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A null Editable is treated as empty, which search handles by only stopping the
            // spinner.
            mKeyword = (s != null) ? s.toString() : "";

            resetSearch();
        }
    };

    /**
     * One remembered pick. toString and the one-string constructor are inverses: "Oak
     * Court,12,Springfield,3" parses back into name Oak Court, id 12, city Springfield, city id 3.
     */
    class HistoryItem {
        long cityId;
        String cityName;
        String communityName;
        long communityId;

        public HistoryItem(String communityName, long communityId, String cityName, long cityId) {
            this.communityName = communityName;
            this.communityId = communityId;
            this.cityName = cityName;
            this.cityId = cityId;
        }

        /**
         * Expects exactly the comma layout written by toString; missing fields throw
         * ArrayIndexOutOfBoundsException and bad numbers NumberFormatException, both caught by
         * loadHistory.
         */
        public HistoryItem(String str) {
            String[] strs = str.split(",");
            this.communityName = strs[0];
            this.communityId = Long.valueOf(strs[1]);
            this.cityName = strs[2];
            this.cityId = Long.valueOf(strs[3]);
        }

        @Override
        public String toString() {
            return communityName + "," + communityId + "," + cityName + "," + cityId;
        }
    }
}
