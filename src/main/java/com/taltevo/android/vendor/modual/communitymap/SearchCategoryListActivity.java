/*
 * Shows a searchable list of community-map results (organizations, buildings and shops) for a
 * keyword and pages through them. onCreate reads the keyword from the intent, builds the search
 * bar, the status view and the list, then sends the first request through mParkMapHandler. Each
 * response goes to onRequestComplete, which turns every result group into SearchResultDTO rows
 * with handlingData and appends them to mData, the list the adapter shares. mPageAnchor carries
 * paging state: a null anchor fetches the first page and clears the old rows, and onScroll sends
 * the stored next anchor when the user drags to the bottom of the list. A new search from the
 * keyboard resets the anchor and keyword before loading.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.adapter.SearchResultCategoryAdapter;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsResponse;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Listens to its own ListView's scroll events so that reaching the bottom during a user drag loads
 * the next page.
 */
public class SearchCategoryListActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    private static final String TAG = SearchCategoryListActivity.class.getSimpleName();

    /**
     * Extra key written by actionActivity and read by parseArguments; both must use the same key
     * or the keyword arrives as null.
     */
    private static final String INTENT_KEYWORD = "key_word";

    /**
     * Current search term, taken from the intent and replaced on each accepted keyboard search;
     * onScroll reuses it so later pages match the first one.
     */
    private String mKeyword;

    private ListView mListView;
    private SearchResultCategoryAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so onRequestComplete changes it in place and must call
     * notifyDataSetChanged after each change.
     */
    private ArrayList<SearchResultDTO> mData = new ArrayList<>();

    /**
     * Null asks the server for the first page, and onRequestComplete clears mData when the request
     * it answers carried a null anchor; otherwise it holds the next-page anchor from the last
     * response.
     */
    private Long mPageAnchor;
    private EditText mEditSearch;

    /**
     * True only while the user is touch-scrolling, so scroll callbacks caused by layout or data
     * changes never start a page load in onScroll.
     */
    private boolean isUserOperation;
    LoadingFooter mLoadingFooter;

    private FrameLayout mLayoutContainer;
    private RelativeLayout mLayoutResult;

    UiSceneView mUiSceneView;

    /**
     * Starts this screen with the keyword as an extra; the cast used for the transition animation
     * means context must be an Activity, or a ClassCastException is thrown after the activity has
     * already been started.
     */
    public static void actionActivity(Context context, String keyWord){
        Intent intent = new Intent(context, SearchCategoryListActivity.class);
        intent.putExtra(INTENT_KEYWORD, keyWord);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_list);
        parseArguments();
        initView();
        loadData(mKeyword);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        initSearchBar();
        initTipView();

        mListView = (ListView) findViewById(R.id.lv_result);
        mLoadingFooter = new LoadingFooter(this);
        // The loading footer is added as a non-selectable footer view; it counts toward
        // getFooterViewsCount, which onScroll uses to tell an empty list apart from one with rows.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mAdapter = new SearchResultCategoryAdapter(this, mData);
        mAdapter.setKeyWord(mKeyword);

        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(this);

        // Clicking organizations, buildings or shops opens CommunityMapActivity with the whole row
        // serialized as JSON; any other content type does nothing.
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResultDTO item = (SearchResultDTO) parent.getItemAtPosition(position);
                String json = GsonHelper.toJson(item);
                switch (CommunityMapSearchContentType.fromCode(item.contentType)) {
                    case ORGANIZATION:
                        CommunityMapActivity.actionActivity(SearchCategoryListActivity.this, json);
                        break;
                    case BUILDING:
                        CommunityMapActivity.actionActivity(SearchCategoryListActivity.this, json);
                        break;
                    case SHOP:
                        CommunityMapActivity.actionActivity(SearchCategoryListActivity.this, json);
                        break;
                    default:
                        break;
                }
            }
        });

        // Hides the soft keyboard on ACTION_DOWN and returns false, so the list still receives the
        // touch for scrolling and item clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager manager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(v.getWindowToken(),0);

                        break;
                }
                return false;
            }
        });
    }

    private void initTipView(){
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mLayoutResult = (RelativeLayout) findViewById(R.id.layout_result);

        // The status view wraps mLayoutResult and is added to the container; later calls switch
        // between the result list and the loading-failed, empty and network-unavailable states,
        // with retry turned off.
        mUiSceneView = new UiSceneView(this, mLayoutResult);
        mLayoutContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);

        // Starts in the success state so the list area is visible before the first response
        // arrives.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        // Tints the search plate background with a grey color using MULTIPLY blending.
        searchPlate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);

        // Expanding the view and clearing iconified makes the text field visible and editable at
        // once.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("输入搜索内容");
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        // Sets the keyboard action to search, which is the only action the editor listener below
        // handles.
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Prefills the field with the incoming keyword and puts the cursor at its end.
        if (!Utils.isNullString(mKeyword)) {
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // For the search action, the keyboard is hidden and the trimmed input is checked.
                // Empty input shows a toast and returns false. Otherwise the adapter keyword and
                // mKeyword are updated and mPageAnchor is reset to null, so the response replaces
                // the list instead of appending to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyWord = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(keyWord)) {
                        ToastManager.showToastShort(SearchCategoryListActivity.this, "请输入搜索内容");
                        return false;
                    } else {
                        mAdapter.setKeyWord(keyWord);
                        mKeyword = keyWord;
                        mPageAnchor = null;
                        loadData(keyWord);
                        return true;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Finishes the search screen through its static instance when one exists, then
                // finishes this screen.
                if (SearchActivity.instance == null) {

                } else {
                    SearchActivity.instance.finish();
                }
                finish();
            }
        });
    }

    /**
     * Without extras the method returns early and mKeyword stays null.
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        mKeyword = bundle.getString(INTENT_KEYWORD);
    }

    /**
     * Offline, only the network-unavailable state is shown and no request is sent. Online, the
     * current mPageAnchor is sent, so callers must reset it first to start a new search.
     */
    private void loadData(String searchContent) {
        if (TaltevoApp.getNetHelper().isConnected()) {
            mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, searchContent, null, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Converts one response group into display rows; type picks the cast, so every element must be
     * the DTO class that matches type or a ClassCastException is thrown. A null or empty list
     * yields an empty result list.
     */
    private List<SearchResultDTO> handlingData(String type, List<?> list) {
        List<SearchResultDTO> data = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            int category_item_count = 0;
            for (int index = 0, size = list.size(); index < size; index++) {
                SearchResultDTO dto = new SearchResultDTO();
                switch (CommunityMapSearchContentType.fromCode(type)) {
                    case ORGANIZATION:
                        CommunityMapOrganizationDTO item = (CommunityMapOrganizationDTO) list.get(index);
                        dto.contentType = CommunityMapSearchContentType.ORGANIZATION.getCode();
                        dto.category = "企业";
                        dto.id = item.getId();
                        dto.subject = item.getName();
                        dto.json = GsonHelper.toJson(item);
                        // Organization content lists the building names joined with "、", each
                        // followed by its apartment names joined with "，". For example, building A
                        // with apartments 101 and 102, then building B with none, gives
                        // "A101，102、B". The latitude and longitude come from the last building
                        // that has a non-null center value.
                        if (CollectionUtils.isNotEmpty(item.getBuildings())) {
                            List<CommunityMapBuildingDTO> buildings = item.getBuildings();
                            StringBuilder buildingsName = new StringBuilder();
                            for (int i = 0, l = buildings.size(); i < l; i++) {
                                CommunityMapBuildingDTO bt = buildings.get(i);
                                buildingsName.append(bt.getName());
                                if (bt.getCenterLatitude() == null) {
                                } else {
                                    dto.latitude = bt.getCenterLatitude();
                                }
                                if (bt.getCenterLongitude() == null) {
                                } else {
                                    dto.longitude = bt.getCenterLongitude();
                                }
                                if (CollectionUtils.isNotEmpty(bt.getApartments())) {
                                    List<ApartmentDTO> apartments = bt.getApartments();
                                    for (int aIndex = 0, aLen = apartments.size(); aIndex < aLen; aIndex++) {
                                        ApartmentDTO apartmentDTO = apartments.get(aIndex);
                                        buildingsName.append(apartmentDTO == null ? "" : apartmentDTO.getApartmentName());
                                        if (aIndex == aLen - 1) {
                                        } else {
                                            buildingsName.append("，");
                                        }
                                    }
                                }
                                if (i == l - 1) {

                                } else {
                                    buildingsName.append("、");
                                }
                            }
                            dto.content = buildingsName.toString();
                        }
                        break;
                    case SHOP:
                        CommunityMapShopDTO shopDTO = (CommunityMapShopDTO) list.get(index);
                        // Unlike the other two types, a shop takes its contentType from the DTO
                        // itself, and no id or coordinates are set.
                        dto.contentType = shopDTO.getContentType();
                        dto.category = "商户";
                        dto.subject = shopDTO.getShopName();
                        // For a shop, content joins apartment names from every building with
                        // "，".
                        if (CollectionUtils.isNotEmpty(shopDTO.getBuildings())) {
                            List<CommunityMapBuildingDTO> buildings = shopDTO.getBuildings();
                            for (CommunityMapBuildingDTO buildingDTO : buildings) {
                                if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                                    List<ApartmentDTO> apartments = buildingDTO.getApartments();
                                    for (int i = 0, l = apartments.size(); i < l; i++) {
                                        ApartmentDTO apartmentDTO = apartments.get(i);
                                        dto.content = (dto.content == null ? "" : dto.content + (i == 0 ? "，" : "")) + (apartmentDTO == null ? "" : apartmentDTO.getApartmentName());
                                        if (i == l - 1) {
                                        } else {
                                            dto.content = dto.content + "，";
                                        }
                                    }
                                }
                            }
                        }
                        dto.json = GsonHelper.toJson(shopDTO);
                        break;
                    case BUILDING:
                        CommunityMapBuildingDTO buildingDTO = (CommunityMapBuildingDTO) list.get(index);
                        dto.contentType = CommunityMapSearchContentType.BUILDING.getCode();
                        dto.category = "楼栋";
                        dto.id = buildingDTO.getId();
                        // A non-empty alias is shown in place of the building name.
                        if ((!Utils.isNullString(buildingDTO.getAliasName()))) {
                            dto.subject = buildingDTO.getAliasName();
                        } else {
                            dto.subject = buildingDTO.getName();
                        }
                        dto.content = buildingDTO.getAddress();
                        if (buildingDTO.getCenterLatitude() == null) {
                        } else {
                            dto.latitude = buildingDTO.getCenterLatitude();
                        }
                        if (buildingDTO.getCenterLongitude() == null) {
                        } else {
                            dto.longitude = buildingDTO.getCenterLongitude();
                        }
                        dto.json = GsonHelper.toJson(buildingDTO);
                        break;
                    default:
                        break;
                }

                // The first row of each list gets a header and no footer; onRequestComplete calls
                // this method once per category, so each category starts its own section.
                if (index == 0) {
                    category_item_count++;
                    dto.isShowHeader = true;
                    dto.isShowFooter = false;
                } else if (index > 0) {
                    Object lastDTO = list.get(index - 1);
                    switch (CommunityMapSearchContentType.fromCode(type)) {
                        case ORGANIZATION:
                            break;
                        case BUILDING:
                            break;
                        default:
                            break;
                    }
                    String dtoKey = dto.contentType;
                    if (lastDTO == null) {
                        dto.isShowHeader = false;
                    } else if (!Utils.isNullString(dtoKey)) {
                        dto.isShowHeader = false;
                    } else if (!dtoKey.equalsIgnoreCase(dto.contentType)) {
                        dto.isShowHeader = true;
                    } else {
                        dto.isShowHeader = false;
                    }

                    if ((index + 1) < list.size()) {
                        Object nextDTO = list.get(index + 1);
                        String nextDTOKey = null;
                        if (nextDTO == null) {
                            dto.isShowFooter = false;
                            category_item_count++;
                        } else if (Utils.isNullString(nextDTOKey)) {
                            dto.isShowFooter = false;
                            category_item_count++;
                        } else if (!nextDTOKey.equalsIgnoreCase(dtoKey)) {
                            dto.isShowFooter = category_item_count >= 2;
                            category_item_count = 0;
                        } else {
                            dto.isShowFooter = false;
                            category_item_count++;
                        }
                    } else {
                        dto.isShowFooter = category_item_count >= 2;
                    }
                }
                data.add(dto);
            }
        }
        return data;
    }

    /**
     * Connects requests to this activity: call runs them through executeRequest. RUNNING sets the
     * footer to Loading, which blocks onScroll; DONE returns it to Idle; QUIT shows the failed
     * state. Errors also show the failed state and return false.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {
            switch (state) {
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
                case QUIT:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int resultCode) {

        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Every successful response goes to onRequestComplete, which parses it as a
            // community-map search result.
            onRequestComplete(request, response);
        }
    };

    /**
     * The anchor is read from the request's own command, not from mPageAnchor, so a response to a
     * first-page request always clears the old rows, even if mPageAnchor has changed since the
     * request was sent.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        Long anchor = ((SearchCommunityMapContentsCommand) request.getCommand()).getPageAnchor();
        if (anchor == null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        SearchCommunityMapContentsResponse rsp = ((SearchCommunityMapContentsRestResponse) response).getResponse();
        // When the response body is null, no rows are added and both mPageAnchor and the footer
        // state stay as they were.
        if (rsp == null) {

        } else {
            List<CommunityMapOrganizationDTO> organizations = rsp.getOrganizations();
            List<CommunityMapBuildingDTO> buildings = rsp.getBuildings();
            List<CommunityMapShopDTO> shops = rsp.getShops();

            // Groups are appended in a fixed order: organizations, then buildings, then shops,
            // each converted by a separate handlingData call.
            if (CollectionUtils.isNotEmpty(organizations)) {
                List<SearchResultDTO> list = handlingData(CommunityMapSearchContentType.ORGANIZATION.getCode(), organizations);
                mData.addAll(list);
            }

            if (CollectionUtils.isNotEmpty(buildings)){
                List<SearchResultDTO> list = handlingData(CommunityMapSearchContentType.BUILDING.getCode(), buildings);
                mData.addAll(list);
            }

            if (CollectionUtils.isNotEmpty(shops)){
                List<SearchResultDTO> list = handlingData(CommunityMapSearchContentType.SHOP.getCode(), shops);
                mData.addAll(list);
            }

            mAdapter.notifyDataSetChanged();

            // For example, a next anchor of 20 sets the footer to Idle, so the next bottom drag
            // requests the page at 20; a null anchor sets TheEnd, and onScroll stops loading.
            mPageAnchor = rsp.getNextPageAnchor();
            if (mPageAnchor != null) {
                mLoadingFooter.setState(LoadingFooter.State.Idle); // 表示还有更多数据
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd); // 表示没有更多数据
            }

            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

        // The empty state is shown only when a first-page response leaves the adapter with no
        // rows; a later page that adds nothing keeps the rows already shown.
        if (anchor == null && mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL://触摸滑动
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        if (!isUserOperation)
            return;

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        if (firstVisibleItem + visibleItemCount < totalItemCount)
            return;
        if (totalItemCount == 0)
            return;
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount())
            return;
        if (mAdapter.getCount() <= 0)
            return;

        // Requests the next page with the stored keyword and anchor; unlike loadData, it does not
        // check the network first.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, mKeyword, null, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
    }
}
