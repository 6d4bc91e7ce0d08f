/*
 * Lists one building's organizations, or its shops when the content type is the SHOP code, loading
 * page after page. Building id and content type come from the intent; onCreate picks the adapter
 * and asks for the first page. Every response goes to onRequestComplete, which starts the list
 * over when the request had no page anchor, appends the kind of item that matches the content type
 * and keeps the next anchor. The loading footer's state controls paging: RUNNING sets Loading, an
 * error sets Idle, and a completed page sets Idle or TheEnd. onScroll fetches another page only
 * when the footer is Idle.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.adapter.SettledEnterpriseAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.ShopAdapter;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsResponse;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;
import com.taltevo.utils.Action2Router;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All the enterprises (or shops, by content type) settled in one building, page by page as the list is scrolled
 * to its end. An enterprise opens its detail, a shop its page; the search item searches within the building.
 */
public class SettledEnterpriseActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {
    private Long mBuildingId;
    private String mBuildingName;
    private String mContentType;
    /**
     * Null before the first load asks for page one; after a response, null means no page follows.
     */
    private Long mPageAnchor;
    /**
     * Holds organizations or shops, never both, and is shared by reference with whichever adapter
     * is chosen.
     */
    private final List<Object> mDTOs = new ArrayList<>();
    private ListView mListView;
    private BaseAdapter mAdapter;
    private LoadingFooter mLoadingFooter;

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
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, ((SearchCommunityMapContentsRestResponse) response).getResponse());
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            mLoadingFooter.setState(LoadingFooter.State.Idle);
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            if (state == RestRequestBase.RestState.RUNNING) {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
    };

    public static void actionActivity(Context context, Long buildingId, String buildingName, String contentType) {
        Intent intent = new Intent(context, SettledEnterpriseActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("displayName", buildingName);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_enterprise);
        // putExtra with a Long object resolves to the Serializable overload, so the id is read
        // back with getSerializableExtra; a missing id gives null.
        mBuildingId = (Long) getIntent().getSerializableExtra("buildingId");
        // The name comes from mActionBarTitle; when that is empty the title is not set.
        mBuildingName = mActionBarTitle;
        mContentType = getIntent().getStringExtra("contentType");
        if (!Utils.isNullString(mBuildingName)) {
            setTitle(mBuildingName);
        }

        mListView = (ListView) findViewById(R.id.list);
        mLoadingFooter = new LoadingFooter(this);
        // Added as not selectable, so a tap on the footer does not count as an item click.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        boolean shops = CommunityMapSearchContentType.SHOP.getCode().equals(mContentType);
        // The raw List casts are needed because each adapter expects a typed list;
        // onRequestComplete adds only the DTO type that matches mContentType, the same test made
        // here.
        mAdapter = shops ? new ShopAdapter((List) mDTOs, mBuildingName) : new SettledEnterpriseAdapter((List) mDTOs, mBuildingName);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // For the footer row getItemAtPosition returns the footer's null data, so the
            // instanceof checks ignore it.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof CommunityMapOrganizationDTO) {
                CommunityMapOrganizationDTO dto = (CommunityMapOrganizationDTO) item;
                OrganizationDetailActivity.actionActivity(this, dto.getId(), dto.getName(), "", mBuildingId);
            } else if (item instanceof CommunityMapShopDTO && !Utils.isNullString(((CommunityMapShopDTO) item).getAppUserShopUrl())) {
                Router.open(this, new Action2Router.Route("zl://browser/i")
                        .withParam("url", ((CommunityMapShopDTO) item).getAppUserShopUrl()).build());
            }
        });
        loadData();
    }

    private void loadData() {
        // A null mPageAnchor asks for the first page; coordinates are requested as GAO_DE.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), mBuildingId, null, mContentType, mPageAnchor,
                null, CommunityMapGeoType.GAO_DE.getCode());
    }

    final void onRequestComplete(RestRequestBase request, SearchCommunityMapContentsResponse rsp) {
        // The anchor is taken from the request's command, not from activity state, because
        // mPageAnchor is overwritten below. For example, page one of 20 items with next anchor 55
        // fills the list with 20; the request sent with 55 then appends, giving 40.
        if (((SearchCommunityMapContentsCommand) request.getCommand()).getPageAnchor() == null) {
            mDTOs.clear();
        }
        if (rsp != null) {
            // Organizations are kept only when the content type is not SHOP, and shops only when
            // it is, so the list matches its adapter.
            if (CollectionUtils.isNotEmpty(rsp.getOrganizations()) && !CommunityMapSearchContentType.SHOP.getCode().equals(mContentType)) {
                mDTOs.addAll(rsp.getOrganizations());
            }
            if (CollectionUtils.isNotEmpty(rsp.getShops()) && CommunityMapSearchContentType.SHOP.getCode().equals(mContentType)) {
                mDTOs.addAll(rsp.getShops());
            }
            mPageAnchor = rsp.getNextPageAnchor();
        } else {
            // A null response ends paging, and the footer shows TheEnd.
            mPageAnchor = null;
        }
        mAdapter.notifyDataSetChanged();
        // Idle lets onScroll fetch the next page; TheEnd stops all further loads.
        mLoadingFooter.setState(mPageAnchor != null ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // After an error the footer is Idle and the anchor is unchanged, so a later scroll sends
        // the same page request again.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle || mPageAnchor == null) {
            return;
        }
        // totalItemCount includes the footer row. With first 10, visible 8 and total 18, the sum
        // 18 reaches the end and loads more; an empty adapter never triggers a load.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && mAdapter.getCount() > 0) {
            loadData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_searchable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.search) {
            // The search is limited to this building and content type; the third argument is
            // passed as null.
            SearchSettledEnterpriseActivity.actionActivity(this, mBuildingId, null, mContentType);
            return true;
        }
        return super.onOptionsItemMildSelected(menuItem);
    }
}
