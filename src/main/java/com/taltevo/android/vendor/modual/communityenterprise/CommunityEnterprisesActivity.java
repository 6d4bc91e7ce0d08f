/*
 * Lists the current community's enterprises, loading each next page when the list is scrolled to
 * its end. loadData sends mPageAnchor, and onRestComplete stores the next anchor, appends to mDTOs
 * and sets the footer state. onScroll loads more only when an anchor exists and the footer is
 * Idle. The rest callbacks set the footer to Loading, Idle or TheEnd, which keeps page requests
 * one at a time. UiSceneView covers the whole list while nothing is shown (loading, empty, failed,
 * offline). A retry from it resets the anchor and starts again from the first page.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communityenterprise.rest.ListEnterpriseDetailRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.EnterpriseDetailDTO;
import com.taltevo.rest.techpark.expansion.EntryListEnterpriseDetailRestResponse;
import com.taltevo.rest.techpark.expansion.ListEnterpriseDetailCommand;
import com.taltevo.rest.techpark.expansion.ListEnterpriseDetailResponse;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprises of the current community (route park-service/enterprises), page by page as the list is scrolled
 * to its end; a row opens EnterpriseDetailsActivity with the enterprise's details.
 */
@Router(value = "park-service/enterprises", stringParams = "displayName")
public class CommunityEnterprisesActivity extends BaseFragmentActivity implements RestCallback, AbsListView.OnScrollListener,
        UiSceneView.OnUiSceneRetryListener {
    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private final List<EnterpriseDetailDTO> mDTOs = new ArrayList<>();
    /**
     * Null both before the first load and after the last page. onScroll tells these apart by
     * whether mDTOs is empty.
     */
    private Long mPageAnchor;
    private UiSceneView mUiSceneView;
    private LoadingFooter mLoadingFooter;
    private EnterpriseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settled_list);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        FrameLayout root = (FrameLayout) findViewById(R.id.layout_root);
        mUiSceneView = new UiSceneView(this, findViewById(R.id.content_container));
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        mUiSceneView.setEmptyMsg(R.string.load_empty_data);
        mUiSceneView.setOnRetryListener(this);
        root.addView(mUiSceneView.getView());

        ListView listView = (ListView) findViewById(R.id.list_shots);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable, and its data is null.
        listView.addFooterView(mLoadingFooter.getView(), null, false);
        mAdapter = new EnterpriseAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            // A tap on the footer gives null data, which fails this check. Only enterprise rows
            // open details, and the row is passed as JSON.
            if (item instanceof EnterpriseDetailDTO) {
                EnterpriseDetailsActivity.actionActivity(this, GsonHelper.toJson(item));
            }
        });
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        loadData();
    }

    private void loadData() {
        ListEnterpriseDetailCommand cmd = new ListEnterpriseDetailCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setPageAnchor(mPageAnchor);
        ListEnterpriseDetailRequest request = new ListEnterpriseDetailRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onUiSceneRetry() {
        // Clearing the anchor makes the next reply count as a first page, so onRestComplete
        // replaces the old rows.
        mPageAnchor = null;
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Whether this is a first page is read from the command that was sent, not from
        // mPageAnchor, which may already hold a newer value.
        if (((ListEnterpriseDetailCommand) request.getCommand()).getPageAnchor() == null) {
            mDTOs.clear();
        }
        ListEnterpriseDetailResponse rsp = ((EntryListEnterpriseDetailRestResponse) response).getResponse();
        // A null response ends paging, the same as a reply without a next anchor.
        mPageAnchor = rsp == null ? null : rsp.getNextPageAnchor();
        if (rsp != null && CollectionUtils.isNotEmpty(rsp.getDetails())) {
            mDTOs.addAll(rsp.getDetails());
        }
        mAdapter.notifyDataSetChanged();
        // Idle lets onScroll ask for the next page. TheEnd stops it.
        mLoadingFooter.setState(mPageAnchor != null ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
        mUiSceneView.updateUIStatus(mDTOs.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Idle lets the next scroll retry the failed page. The full-screen failure appears only
        // when no rows are shown.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        if (mDTOs.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING sets Loading, and onScroll refuses to start a second request while the footer is
        // in that state.
        if (state == RestRequestBase.RestState.RUNNING) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else if (state == RestRequestBase.RestState.QUIT && mDTOs.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stops when there is no next page, or when a load is running or finished.
        if (mPageAnchor == null || mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        // totalItemCount counts the footer. For example, with 20 rows the total is 21, and
        // firstVisibleItem 10 plus visibleItemCount 11 gives 21 >= 21, so the next page loads. The
        // empty check stops the footer alone from triggering a load before the first page arrives.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && !mDTOs.isEmpty()) {
            loadData();
        }
    }

    /** A row: the enterprise's name and address. */
    private class EnterpriseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDTOs.size();
        }

        @Override
        public EnterpriseDetailDTO getItem(int position) {
            return mDTOs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused and only its text is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_community_map_building, parent, false);
            }
            EnterpriseDetailDTO dto = getItem(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(dto.getEnterpriseName());
            ((TextView) convertView.findViewById(R.id.address)).setText(dto.getAddress());
            return convertView;
        }
    }
}
