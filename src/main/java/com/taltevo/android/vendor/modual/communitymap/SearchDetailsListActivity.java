/*
 * Shows a paged list of community-map search results for one keyword and content type; it is
 * started through actionActivity, which passes the keyword, type code and type label as intent
 * extras. onCreate reads the extras, builds the search bar, the status overlay and the list, and
 * asks for the first page when a keyword is present; the IME search key reruns the first-page
 * request with the new text. Requests go through mParkMapHandler, whose callbacks drive the footer
 * and overlay state and pass responses to onRequestComplete, which turns organizations, buildings
 * and shops into SearchResultDTO rows via handlingData. mPageAnchor is the shared paging cursor:
 * null marks a first-page request, and each response replaces it with the server's next anchor.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.main.view.UiSceneView.UiScene;
import com.taltevo.android.vendor.modual.communitymap.adapter.SearchResultCategoryAdapter;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.RestRequestBase.RestState;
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
 * 搜索详情列表
 */
public class SearchDetailsListActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    /**
     * Extra keys written by actionActivity and read back by parseArguments; changing a key on one
     * side only leaves the matching field null.
     */
    private static final String INTENT_KEYWORD = "key_word";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_TYPE_NAME = "type_name";
    /**
     * Current search text. It is replaced before each IME search request, and onRequestComplete
     * compares it with the request's keyword to drop responses from older searches.
     */
    private String mKeyword;
    private String mType;
    private String mTypeName;
    private ListView mListView;
    private SearchResultCategoryAdapter mAdapter;
    /**
     * Backing list owned by this activity and handed to the adapter at construction; rows change
     * by mutating this list and then calling notifyDataSetChanged.
     */
    private ArrayList<SearchResultDTO> mData = new ArrayList<>();
    private EditText mEditSearch;
    private RelativeLayout mLayoutResult;
    private FrameLayout mLayoutContainer;
    /**
     * True only while the user drags the list. onScroll returns early otherwise, so scroll
     * callbacks fired by layout or data changes do not request more pages.
     */
    private boolean isUserOperation;

    LoadingFooter mLoadingFooter;
    UiSceneView mUiSceneView;
    /**
     * Paging cursor sent with every request: null asks for the first page, any other value asks
     * for the page after it.
     */
    private Long mPageAnchor;

    /**
     * The context is cast to Activity to apply the open transition, so callers must pass an
     * Activity or the cast throws after the activity has already been started.
     */
    public static void actionActivity(Context context, String keyword, String type, String typeName) {
        Intent intent = new Intent(context, SearchDetailsListActivity.class);
        intent.putExtra(INTENT_KEYWORD, keyword);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TYPE_NAME, typeName);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details_list);
        // Extras must be parsed before initView, because the search bar builds its hint from
        // mTypeName and prefills mKeyword, and the adapter is given mKeyword at creation.
        parseArguments();
        initView();
        // Without a keyword no request is made and the overlay stays in the BLANK state set by
        // initTipView until the user searches.
        if (!Utils.isNullString(mKeyword)) {
            loadFirstPageData(mKeyword, mType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and reports the key as handled; every other key goes
        // to the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void initView() {
        initSearchBar();
        initTipView();

        mListView = (ListView) findViewById(R.id.lv_result);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added as non-selectable, so it never reaches the item click listener, but
        // it still counts in totalItemCount, which onScroll takes into account.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mAdapter = new SearchResultCategoryAdapter(this, mData);
        mAdapter.setKeyWord(mKeyword);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition on the ListView skips header and footer rows, so the position
                // maps to a row in mData.
                SearchResultDTO dto = (SearchResultDTO) parent.getItemAtPosition(position);
                Log.d("aaa", dto.longitude + "," + dto.latitude);
                String json = GsonHelper.toJson(dto);
                // Organizations, buildings and shops all open the map screen with the same JSON of
                // the tapped row; other codes reach default and do nothing.
                switch (CommunityMapSearchContentType.fromCode(dto.contentType)) {
                    case ORGANIZATION:
                        CommunityMapActivity.actionActivity(SearchDetailsListActivity.this, json);
                        break;
                    case BUILDING:
                        CommunityMapActivity.actionActivity(SearchDetailsListActivity.this, json);
                        break;
                    case SHOP:
                        CommunityMapActivity.actionActivity(SearchDetailsListActivity.this, json);
                        break;
                    default:
                        break;
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN hides the keyboard, and returning false lets the same touch go on to
                // scroll or click the list.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });
    }

    private void initTipView() {
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mLayoutResult = (RelativeLayout) findViewById(R.id.layout_result);
        // The overlay wraps the result layout and is added to the container; the rest of the class
        // switches it between LOADING, LOADING_SUCCESS, EMPTY and LOADING_FAILED through
        // updateUIStatus.
        mUiSceneView = new UiSceneView(this, mLayoutResult);
        mLayoutContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        // With retry disabled, a failed load stays on the failure view until the user runs a new
        // search from the bar.
        mUiSceneView.setRetryOnFailEnable(false);//不可点击
        mUiSceneView.updateUIStatus(UiScene.BLANK);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);

        View searchPlateView = searchView.findViewById(R.id.search_plate);
        // Tints the search plate background by multiplying its colors with a fixed grey.
        searchPlateView.getBackground().setColorFilter(
                0xFFC8C7CC,
                PorterDuff.Mode.MULTIPLY);
        // Expanding the view and clearing iconified state keeps the search field open and editable
        // instead of showing only the search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        // The hint uses the type label when one was passed in, otherwise a generic prompt.
        if (Utils.isNullString(mTypeName)) {
            searchView.setQueryHint("请输入搜索内容");
        } else {
            searchView.setQueryHint("搜索" + mTypeName);
        }
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (!Utils.isNullString(mKeyword)) {
            mEditSearch.setText(mKeyword);
            // Moves the caret to the end of the prefilled keyword.
            mEditSearch.setSelection(mKeyword.length());
        }
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the focused view's window token before the
                    // new search starts.
                    View currentFocus = SearchDetailsListActivity.this.getCurrentFocus();
                    IBinder windowToken = currentFocus.getWindowToken();
                    imm.hideSoftInputFromWindow(windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    String keyword = mEditSearch.getText().toString().trim();
                    // Text is trimmed first, so input such as "  " becomes empty; that shows a
                    // toast and returns false, leaving the editor event unconsumed.
                    if (!Utils.isNullString(keyword)) {
                        handle = true;
                        // mKeyword is updated before the request so that onRequestComplete accepts
                        // this search's response and drops any older one still in flight.
                        mKeyword = keyword;
                        loadFirstPageData(mKeyword, mType);
                        mAdapter.setKeyWord(mKeyword);
                    } else {
                        ToastManager.showToastShort(SearchDetailsListActivity.this, "请输入搜索内容");
                    }
                }
                return handle;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Also finishes the SearchActivity held in its static field, so cancel closes both
                // search screens.
                if (null != SearchActivity.instance)
                    SearchActivity.instance.finish();
                SearchDetailsListActivity.this.finish();
            }
        });
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getString(INTENT_TYPE);
            mKeyword = bundle.getString(INTENT_KEYWORD);
            mTypeName = bundle.getString(INTENT_TYPE_NAME);
        }
    }

    /**
     * Resets the cursor to null so that the request is a first-page request; onRequestComplete
     * reads that null from the command and clears the old rows.
     */
    private void loadFirstPageData(String keyword, String type) {
        mUiSceneView.updateUIStatus(UiScene.LOADING);
        mPageAnchor = null;
        loadData(keyword, type);
    }

    private void loadData(String keyword, String type) {
        // Sends the session token, keyword, type and current anchor, using the GAO_DE geo type
        // code.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, keyword, type, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle and touch-drag states change the flag; a fling keeps whatever value the
        // preceding drag left.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each check below stops the next-page request: no user drag, a request already running
        // (footer Loading), no more pages (footer TheEnd), list not at the bottom, or no data
        // rows.
        if (!isUserOperation) {
            return;
        }

        //正在加载时不加载更多
        if (LoadingFooter.State.Loading == mLoadingFooter.getState()) {
            return;
        }

        if (LoadingFooter.State.TheEnd == mLoadingFooter.getState()) {
            return;
        }

        //判断是否滚动到底部
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (totalItemCount == 0) {
            return;
        }
        //判断当前是否存在数据，若不存在数据则返回
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }
        if (mAdapter.getCount() <= 0) {
            return;
        }
        // Uses the anchor kept from the last response, so this request asks for the page after the
        // rows already shown.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, mKeyword, mType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
    }

    /**
     * Request callbacks for this screen; each one updates the footer and overlay or passes work
     * back to the activity.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestState state) {
            // RUNNING puts the footer into Loading, which makes onScroll skip further requests;
            // DONE sets it back to Idle; QUIT shows the failure overlay.
            switch (state) {
                case QUIT:
                    //发生错误时显示加载失败
                    mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
                    break;
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                default:
                    break;
            }
        }

        @Override
        public void call(Request request) {
            // Requests built by the handler are run through the activity's executeRequest.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            //发生错误时显示加载失败
            mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
            return true;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

        }
    };

    /**
     * Merges one search response into mData and updates the footer and overlay from its next
     * anchor and row count.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {

        // Responses for a keyword other than the current one are dropped, so a slow earlier search
        // cannot overwrite newer results.
        if (!mKeyword.equals(((SearchCommunityMapContentsCommand) request.getCommand()).getKeyword())) {
            return;
        }
        //加载第一页时，先删除之前的数据
        Long searchPageAnchor = ((SearchCommunityMapContentsCommand) request.getCommand()).getPageAnchor();
        if (null == searchPageAnchor) {
            // A first-page response removes earlier rows before adding new ones; later pages are
            // appended.
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        SearchCommunityMapContentsRestResponse restResponse = (SearchCommunityMapContentsRestResponse) response;
        SearchCommunityMapContentsResponse body = restResponse.getResponse();
        // With a null body nothing is appended and the anchor and footer keep their values; a
        // first page may then still switch to EMPTY below.
        if (null != body) {
            List<CommunityMapOrganizationDTO> organizationList = body.getOrganizations();
            List<CommunityMapBuildingDTO> buildingList = body.getBuildings();
            List<CommunityMapShopDTO> shopList = body.getShops();
            // Within each page, organizations come first, then buildings, then shops.
            if (CollectionUtils.isNotEmpty(organizationList)) {
                List<SearchResultDTO> resultList = handlingData(CommunityMapSearchContentType.ORGANIZATION.getCode(), organizationList);
                mData.addAll(resultList);
            }
            if (CollectionUtils.isNotEmpty(buildingList)) {
                List<SearchResultDTO> resultList = handlingData(CommunityMapSearchContentType.BUILDING.getCode(), buildingList);
                mData.addAll(resultList);
            }
            if (CollectionUtils.isNotEmpty(shopList)) {
                List<SearchResultDTO> resultList = handlingData(CommunityMapSearchContentType.SHOP.getCode(), shopList);
                mData.addAll(resultList);
            }
            mAdapter.notifyDataSetChanged();

            // A null next anchor puts the footer into TheEnd, which stops onScroll from requesting
            // more pages.
            mPageAnchor = body.getNextPageAnchor();
            if (null != mPageAnchor) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            mUiSceneView.updateUIStatus(UiScene.LOADING_SUCCESS);
        }

        //若不是第一页，不显示空视图
        if (null != searchPageAnchor) {
            return;
        }
        //若是首页，根据adapter是否有数据来判断是否显示空视图
        if (mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiScene.EMPTY);
        }
    }

    /**
     * Converts one typed server list into display rows. The type code must match the element
     * class, because each branch casts the elements; an empty or null list returns an empty list.
     */
    private List<SearchResultDTO> handlingData(String type, List<?> list) {
        List<SearchResultDTO> resultList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SearchResultDTO dto = new SearchResultDTO();
                switch (CommunityMapSearchContentType.fromCode(type)) {
                    case ORGANIZATION:
                        CommunityMapOrganizationDTO organizationDTO = (CommunityMapOrganizationDTO) list.get(i);
                        dto.contentType = CommunityMapSearchContentType.ORGANIZATION.getCode();
                        dto.category = "企业";
                        dto.id = organizationDTO.getId();
                        dto.subject = organizationDTO.getName();
                        dto.json = GsonHelper.toJson(organizationDTO);
                        // Content joins building names with "、" and writes each building's
                        // apartment names right after its name, separated by "，". Example:
                        // building A with apartments 101 and 102, then building B with none, gives
                        // "A101，102、B".
                        if (CollectionUtils.isNotEmpty(organizationDTO.getBuildings())) {
                            List<CommunityMapBuildingDTO> buildings = organizationDTO.getBuildings();
                            StringBuilder builder = new StringBuilder();
                            for (int k = 0, length = buildings.size(); k < length; k++) {
                                CommunityMapBuildingDTO building = buildings.get(k);
                                builder.append(building.getName());

                                // Coordinates are overwritten per building, so the last building
                                // with a non-null center sets the row's position.
                                if (null != building.getCenterLatitude()) {
                                    dto.latitude = building.getCenterLatitude();
                                }
                                if (null != building.getCenterLongitude()) {
                                    dto.longitude = building.getCenterLongitude();
                                }
                                if (CollectionUtils.isNotEmpty(building.getApartments())) {
                                    List<ApartmentDTO> apartments = building.getApartments();
                                    for (int t = 0, length2 = apartments.size(); t < length2; t++) {
                                        ApartmentDTO apartment = apartments.get(t);
                                        if (null != apartment) {
                                            if (!Utils.isNullString(apartment.getApartmentName())) {
                                                Log.d("aaa", apartment.getApartmentName());
                                                builder.append(apartment.getApartmentName());
                                            }
                                        }
                                        // The separator goes between apartment slots even when an
                                        // apartment is null or unnamed, so [null, "102"] produces
                                        // "，102".
                                        if (t == length2 - 1) {
                                            continue;
                                        } else {
                                            builder.append("，");
                                        }
                                    }
                                }

                                if (k == length - 1) {
                                    continue;
                                } else {
                                    builder.append("、");
                                }
                            }
                            dto.content = builder.toString();
                        }
                        break;
                    case BUILDING:
                        CommunityMapBuildingDTO buildingDTO = (CommunityMapBuildingDTO) list.get(i);
                        dto.contentType = CommunityMapSearchContentType.BUILDING.getCode();
                        dto.category = "楼栋";
                        dto.id = buildingDTO.getId();
                        // The alias is used as the title when present; otherwise the building
                        // name.
                        if (!Utils.isNullString(buildingDTO.getAliasName())) {
                            dto.subject = buildingDTO.getAliasName();
                        } else {
                            dto.subject = buildingDTO.getName();
                        }
                        dto.content = buildingDTO.getAddress();

                        if (null != buildingDTO.getCenterLatitude()) {
                            dto.latitude = buildingDTO.getCenterLatitude();
                        }
                        if (null != buildingDTO.getCenterLongitude()) {
                            dto.longitude = buildingDTO.getCenterLongitude();
                        }
                        dto.json = GsonHelper.toJson(buildingDTO);
                        break;
                    case SHOP:
                        CommunityMapShopDTO shopDTO = (CommunityMapShopDTO) list.get(i);
                        // The content type comes from the shop DTO rather than the SHOP constant,
                        // so row clicks branch on the code sent by the server; no id is set for
                        // shops.
                        dto.contentType = shopDTO.getContentType();
                        dto.category = "商户";
                        dto.subject = shopDTO.getShopName();
                        // Shop content lists apartment names from all buildings joined by "，",
                        // without building names. Example: buildings with [201], [] and [301, 302]
                        // give "201，301，302".
                        if (CollectionUtils.isNotEmpty(shopDTO.getBuildings())) {
                            List<CommunityMapBuildingDTO> buildings = shopDTO.getBuildings();
                            StringBuilder builder = new StringBuilder();
                            for (CommunityMapBuildingDTO building : buildings) {
                                if (CollectionUtils.isNotEmpty(building.getApartments())) {
                                    List<ApartmentDTO> apartments = building.getApartments();
                                    // A separator goes between buildings only once something has
                                    // been written, so a leading building with no apartments adds
                                    // nothing.
                                    if (builder.length() > 0) {
                                        builder.append("，");
                                    }
                                    for (int t = 0, length = apartments.size(); t < length; t++) {
                                        ApartmentDTO apartment = apartments.get(t);
                                        if (null != apartment && !Utils.isNullString(apartment.getApartmentName())) {
                                            builder.append(apartment.getApartmentName());
                                        }
                                        if (t == length - 1) {
                                            continue;
                                        } else {
                                            builder.append("，");
                                        }
                                    }
                                }
                            }
                            // Content is left unset when no apartment name was written.
                            if (builder.length() > 0) {
                                dto.content = builder.toString();
                            }
                        }
                        // The full source DTO is stored as JSON inside the row, so it goes along
                        // when the row is serialized for CommunityMapActivity.
                        dto.json = GsonHelper.toJson(shopDTO);
                        break;
                    default:
                        break;
                }
                resultList.add(dto);
            }
        }
        return resultList;
    }
}
