/*
 * Searches community-map contents of one content type (organizations, buildings or shops) for a
 * given building id and keyword, shows the results as a paged list, and opens CommunityMapActivity
 * with a JSON summary when a row is tapped. onCreate reads the Intent extras first, because the
 * search bar uses keyword and the adapter choice uses contentType. Every search goes through
 * mParkMapHandler.searchCommunityMapContents with the current keyword, contentType and
 * mPageAnchor. The handler's onComplete calls onRequestComplete, which clears mDTOs for a request
 * sent without an anchor, appends the returned items and stores the next anchor. Touch-scrolling
 * to the end asks for the next page with that anchor, and mLoadingFooter's state decides whether
 * such a request may start.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.taltevo.android.vendor.modual.communitymap.adapter.BuildingAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.OrganizationAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.ShopAdapter;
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

/** 园区图-入驻企业搜索*/
public class SearchSettledEnterpriseActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    LoadingFooter mLoadingFooter;
    UiSceneView mUiSceneView;

    private ListView mListView;
    /**
     * Result rows of whichever DTO type contentType selects; passed to the adapter in onCreate,
     * and onRequestComplete adds to it and then notifies that adapter.
     */
    private List mDTOs = new ArrayList();
    private BaseAdapter mAdapter;

    private FrameLayout mRootContainer;
    private LinearLayout mLayoutContainer;

    private Long buildingId;
    private String keyword;
    /**
     * Null means the next request is for the first page; otherwise it holds the anchor the last
     * response returned for the following page.
     */
    private Long mPageAnchor;
    /**
     * True only after a touch scroll starts and false again once scrolling goes idle, so onScroll
     * loads more pages only after the user has dragged the list.
     */
    private boolean isUserOperation;

    private String mType;
    private String mTypeName;
    private EditText mEditSearch;

    String contentType;

    /**
     * The extra keys must match the ones parseArguments reads; buildingId goes in as a Long, which
     * is Serializable, and is read back with getSerializableExtra.
     */
    public static void actionActivity(Context context, Long buildingId, String keyWord, String contentType) {
        Intent intent = new Intent(context, SearchSettledEnterpriseActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled_enterprise1);

        // Must run before initSearchBar and getAdapter, which read keyword and contentType from
        // the fields it fills.
        parseArguments();
        initSearchBar();
        initTipView();

        mListView = (ListView) findViewById(R.id.list);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added before setAdapter, which older Android versions require, and is
        // marked not selectable so tapping it never reaches the item click listener.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        // Returns null when contentType is empty or matches no case, so the list gets no adapter
        // in that case.
        mAdapter = getAdapter(contentType, mDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The same contentType chose the adapter, so each case below can cast the tapped
                // item to the DTO type that adapter holds.
                if (Utils.isNullString(contentType)) return;
                SearchResultDTO searchResultDTO = new SearchResultDTO();

                switch (CommunityMapSearchContentType.fromCode(contentType)) {
                    case ORGANIZATION:
                        CommunityMapOrganizationDTO communityMapOrganizationDTO = (CommunityMapOrganizationDTO) parent.getItemAtPosition(position);
                        searchResultDTO.contentType = CommunityMapSearchContentType.ORGANIZATION.getCode();
                        searchResultDTO.category = "企业";
                        searchResultDTO.id = communityMapOrganizationDTO.getId();
                        searchResultDTO.subject = communityMapOrganizationDTO.getName();
                        searchResultDTO.json = GsonHelper.toJson(communityMapOrganizationDTO);

                        // Builds content from every building name, each followed directly by its
                        // apartment names; for buildings X with apartments 1 and 2 and Y with
                        // apartment 3, the result is "X1，2、Y3".
                        if (CollectionUtils.isNotEmpty(communityMapOrganizationDTO.getBuildings())) {
                            List<CommunityMapBuildingDTO> communityMapBuildingDTOList = communityMapOrganizationDTO.getBuildings();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0, size1 = communityMapBuildingDTOList.size(); i < size1; i++) {
                                CommunityMapBuildingDTO communityMapBuildingDTO = communityMapBuildingDTOList.get(i);
                                stringBuilder.append(communityMapBuildingDTO.getName());
                                // Each building with a non-null center overwrites the previous
                                // values, so the coordinates come from the last building that has
                                // them.
                                if (communityMapBuildingDTO.getCenterLatitude() != null) {
                                    searchResultDTO.latitude = communityMapBuildingDTO.getCenterLatitude();
                                }
                                if (communityMapBuildingDTO.getCenterLongitude() != null) {
                                    searchResultDTO.longitude = communityMapBuildingDTO.getCenterLongitude();
                                }
                                Log.d("aaa", searchResultDTO.longitude + "," + searchResultDTO.latitude);

                                if (CollectionUtils.isNotEmpty(communityMapBuildingDTO.getApartments())) {
                                    List<ApartmentDTO> apartmentDTOList = communityMapBuildingDTO.getApartments();
                                    for (int j = 0, size2 = apartmentDTOList.size(); j < size2; j++) {
                                        ApartmentDTO apartmentDTO = apartmentDTOList.get(j);
                                        // A null apartment adds an empty string but still gets a
                                        // separator unless it is the last one.
                                        stringBuilder.append(apartmentDTO == null ? "" : apartmentDTO.getApartmentName());
                                        if (j == size2 - 1) {

                                        } else {
                                            stringBuilder.append("，");
                                        }
                                    }
                                }

                                // Buildings are separated by "、", with no separator after the last
                                // one.
                                if (i == size1 - 1) {

                                } else {
                                    stringBuilder.append("、");
                                }
                            }
                            searchResultDTO.content = stringBuilder.toString();
                        }

                        // The summary travels as one JSON string; the full DTO is nested inside it
                        // as the json field.
                        CommunityMapActivity.actionActivity(SearchSettledEnterpriseActivity.this, GsonHelper.toJson(searchResultDTO));
                        break;
                    case BUILDING:
                        CommunityMapBuildingDTO communityMapBuildingDTO = (CommunityMapBuildingDTO) parent.getItemAtPosition(position);
                        searchResultDTO.contentType = CommunityMapSearchContentType.BUILDING.getCode();
                        searchResultDTO.category = "楼栋";
                        searchResultDTO.id = communityMapBuildingDTO.getId();
                        // The alias name is preferred for the subject, with the plain name as
                        // fallback when the alias is empty.
                        if (!Utils.isNullString(communityMapBuildingDTO.getAliasName())) {
                            searchResultDTO.subject = communityMapBuildingDTO.getAliasName();
                        } else {
                            searchResultDTO.subject = communityMapBuildingDTO.getName();
                        }

                        searchResultDTO.content = communityMapBuildingDTO.getAddress();
                        if (communityMapBuildingDTO.getCenterLatitude() != null) {
                            searchResultDTO.latitude = communityMapBuildingDTO.getCenterLatitude();
                        }
                        if (communityMapBuildingDTO.getCenterLongitude() != null) {
                            searchResultDTO.longitude = communityMapBuildingDTO.getCenterLongitude();
                        }
                        searchResultDTO.json = GsonHelper.toJson(communityMapBuildingDTO);
                        CommunityMapActivity.actionActivity(SearchSettledEnterpriseActivity.this, GsonHelper.toJson(searchResultDTO));
                        break;
                    case SHOP:
                        CommunityMapShopDTO communityMapShopDTO = (CommunityMapShopDTO) parent.getItemAtPosition(position);
                        // The shop summary takes its content type from the DTO itself and sets no
                        // id or coordinates.
                        searchResultDTO.contentType = communityMapShopDTO.getContentType();
                        searchResultDTO.category = "商户";
                        searchResultDTO.subject = communityMapShopDTO.getShopName();

                        if (CollectionUtils.isNotEmpty(communityMapShopDTO.getBuildings())) {
                            List<CommunityMapBuildingDTO> communityMapBuildingDTOList = communityMapShopDTO.getBuildings();
                            for (CommunityMapBuildingDTO bultingDTO : communityMapBuildingDTOList) {
                                if (CollectionUtils.isNotEmpty(bultingDTO.getApartments())) {
                                    List<ApartmentDTO> apartmentDTOList = bultingDTO.getApartments();
                                    for (int j = 0, size2 = apartmentDTOList.size(); j < size2; j++) {
                                        ApartmentDTO apartmentDTO = apartmentDTOList.get(j);
                                        String apartmentName = apartmentDTO == null ? "" : apartmentDTO.getApartmentName();
                                        // Apartment names from all buildings are joined with "，":
                                        // the first name starts content, and the first apartment
                                        // of each later building gets a leading separator. For
                                        // buildings with apartments [A, B] and [C] this gives
                                        // "A，B" and then "A，B，C".
                                        searchResultDTO.content = searchResultDTO.content == null ? apartmentName : searchResultDTO.content + (j == 0 ? "，" : "") + apartmentName;
                                        if (j == size2 - 1) {

                                        } else {
                                            searchResultDTO.content = searchResultDTO.content + "，";
                                        }
                                    }

                                }
                            }
                        }
                        searchResultDTO.json = GsonHelper.toJson(communityMapShopDTO);

                        CommunityMapActivity.actionActivity(SearchSettledEnterpriseActivity.this, GsonHelper.toJson(searchResultDTO));
                        break;
                    default:
                        break;
                }
            }
        });

        loadData();
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View plate = searchView.findViewById(R.id.search_plate);
        // Tints the search field background with a multiply filter on the plate drawable.
        plate.getBackground().setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);
        // Expands the search view and keeps it un-iconified, so the text field is shown and ready
        // for input as soon as the screen opens.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        if (!Utils.isNullString(mTypeName)) {
            searchView.setQueryHint("搜索" + mTypeName);
        } else {
            searchView.setQueryHint("请输入搜索内容");
        }

        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A keyword passed in the Intent is shown in the field with the cursor placed after its
        // last character.
        if (!Utils.isNullString(keyword)) {
            mEditSearch.setText(keyword);
            mEditSearch.setSelection(keyword.length());
        }

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = mEditSearch.getText().toString().trim();
                    // A blank or whitespace-only query only shows a toast; returning false leaves
                    // the action unhandled and sends no request.
                    if (Utils.isNullString(keyword)) {
                        ToastManager.showToastShort(SearchSettledEnterpriseActivity.this, "请输入搜索内容");
                        return false;
                    }

                    // Storing the trimmed keyword makes later page loads from onScroll search the
                    // same text. Resetting the anchor makes onRequestComplete treat the reply as a
                    // first page and drop the old results.
                    SearchSettledEnterpriseActivity.this.keyword = keyword;
                    mPageAnchor = null;
                    // Unlike loadData, this path sends the request without checking connectivity
                    // first.
                    mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId, keyword, contentType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    } // 初始化标题栏

    /**
     * Lays a status view over the list container and starts it in the LOADING scene; it stays
     * there until a response, an error or the offline check changes it.
     */
    private void initTipView() {

        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);

        mUiSceneView = new UiSceneView(this, mLayoutContainer);
        mRootContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        // Retry is turned off, so a failure only shows the message.
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
    }

    private void parseArguments() {
        Intent intent = getIntent();
        // The cast follows from actionActivity storing a Long; the field is null when the extra is
        // absent.
        buildingId = (Long) intent.getSerializableExtra("buildingId");
        keyword = intent.getStringExtra("keyWord");
        contentType = intent.getStringExtra("contentType");
    }

    private void loadData() {

        // Offline, no request is sent and the status view switches to NETWORK_UNAVAILABLE.
        if (TaltevoApp.getNetHelper().isConnected()) {
            mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId, keyword, contentType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            // A fling lands here and leaves the flag unchanged, so a fling that follows a drag can
            // still trigger loading until the list goes idle.
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        // A request already in flight or a final page already reached blocks another load.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        } else if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        // totalItemCount includes the footer, so with no results and just the footer, the total
        // equals the header plus footer count and no request is sent.
        if(totalItemCount == 0) {
            // 没有 item
        } else if(totalItemCount == (mListView.getHeaderViewsCount()+mListView.getFooterViewsCount()) ) {
            // 只有 Header 和 Footer
        } else if(mAdapter.getCount() <= 0) {
            // no data
        } else {
            // Asks for the next page with the anchor stored by the previous response.
            mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId, keyword, contentType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
        }
    }

    private BaseAdapter getAdapter(String contentType, List list) {
        BaseAdapter adapter = null;

        if (Utils.isNullString(contentType)) return adapter;

        switch (CommunityMapSearchContentType.fromCode(contentType)) {
            case ORGANIZATION:
                adapter = new OrganizationAdapter(list);
                break;
            case BUILDING:
                adapter = new BuildingAdapter(list);
                break;
            case SHOP:
                // Only the shop adapter also gets the keyword, taken at the time the adapter is
                // created in onCreate.
                adapter = new ShopAdapter(list, keyword);
                break;
            default:
                break;
        }
        return adapter;
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        SearchCommunityMapContentsCommand searchCommunityMapContentsCommand = (SearchCommunityMapContentsCommand) request.getCommand();
        Long pageAnchor = searchCommunityMapContentsCommand.getPageAnchor();
        // The anchor is read from the command that was sent, not from the field, so a reply to a
        // first-page request clears the list even if the field has changed since.
        if (pageAnchor == null) {
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
        }


        // A null response body skips the appends, the anchor update and the success scene, leaving
        // the status view as it was.
        SearchCommunityMapContentsResponse searchCommunityMapContentsResponse = ((SearchCommunityMapContentsRestResponse) response).getResponse();
        if (searchCommunityMapContentsResponse != null) {
            List<CommunityMapOrganizationDTO> organizationDTOList = searchCommunityMapContentsResponse.getOrganizations();
            List<CommunityMapBuildingDTO> buildingDTOList = searchCommunityMapContentsResponse.getBuildings();
            List<CommunityMapShopDTO> shopDTOList = searchCommunityMapContentsResponse.getShops();

            // All three lists are appended in the order organizations, buildings, shops; the
            // building and shop branches also change the screen title.
            if (CollectionUtils.isNotEmpty(organizationDTOList)) {
                mDTOs.addAll(organizationDTOList);
                mAdapter.notifyDataSetChanged();
            }

            if (CollectionUtils.isNotEmpty(buildingDTOList)) {
                setTitle("楼栋");

                mDTOs.addAll(buildingDTOList);
                mAdapter.notifyDataSetChanged();
            }

            if (CollectionUtils.isNotEmpty(shopDTOList)) {
                setTitle("入驻商户");
                mDTOs.addAll(shopDTOList);
                mAdapter.notifyDataSetChanged();
            }

            // A null next anchor puts the footer in TheEnd, which makes onScroll stop requesting
            // further pages.
            mPageAnchor = searchCommunityMapContentsResponse.getNextPageAnchor();
            if (mPageAnchor != null) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

        // Only a first-page reply that leaves the adapter with no rows switches to the EMPTY
        // scene, overriding the success scene set above.
        if (pageAnchor == null && mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
    }

    /**
     * An anonymous subclass that links the search requests to this screen: it turns request states
     * into footer and status changes, runs requests through the activity and passes completed
     * responses to onRequestComplete.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    // The Loading state is what onScroll checks to avoid sending a second page
                    // request while one is running.
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case QUIT:
                    // Both QUIT and onError show the failed scene, and retry is disabled in
                    // initTipView.
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void call(Request request) {
            // Requests run through the activity's own executeRequest.
            SearchSettledEnterpriseActivity.this.executeRequest(request);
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
        public boolean onError(RestRequestBase request, int errorCode, String errorMsg) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return true;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Hands the finished request and its response back to the activity, which uses the
            // request's command to tell a first page from a later one.
            onRequestComplete(request, response);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };
}
