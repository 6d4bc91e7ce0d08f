/*
 * Shows the current community's lease buildings in a paged list and opens a building's detail
 * screen when its row is tapped. The consult flag comes in through the argument bundle and is
 * passed on to the detail screen. The first page loads once the view is created, and again on a
 * retry from the empty or failed scene. Later pages load when the user drags to the bottom of the
 * list. Each request sends mPageAnchor and reports back through the RestCallback methods, which
 * fill dataList, store the next anchor, and update both the loading footer and the scene view.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.EnterpriseSettledAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseBuildingsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.EntryListLeaseBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApplySettledFragment extends BaseFragment implements AbsListView.OnScrollListener, RestCallback, UiSceneView.OnUiSceneRetryListener {

    private static final String TAG = ApplySettledFragment.class.getName();

    private ListView mListView;

    private FrameLayout mLayoutRoot;

    EnterpriseSettledAdapter mAdapter;

    /**
     * The adapter is built on this same list, so rows are changed in place and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<LeaseBuildingDTO> dataList = new ArrayList<>();

    /**
     * True only while a finger drags the list, so fling or programmatic scrolls (such as the
     * scroll to top) never trigger paging in onScroll.
     */
    private boolean isUserOperation;

    /**
     * Null means the next request asks for the first page; otherwise it holds the anchor the
     * server returned for the following page.
     */
    private Long mPageAnchor;

    private LoadingFooter mLoadingFooter;

    private UiSceneView mUiSceneView;

    /**
     * onCreate replaces this default with the value from the arguments.
     */
    Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();


    public static ApplySettledFragment newInstance(Byte consultFlag) {
        ApplySettledFragment fragment = new ApplySettledFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate.
        bundle.putSerializable("consultFlag", consultFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        mConsultFlag = (Byte) arguments.getSerializable("consultFlag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settled_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initViews has already set mListView, which initData and the
        // first load both need.
        initData();
        loadFirstPageAndScrollToTop();
    }

    private void initViews(View view) {
        mLayoutRoot = (FrameLayout) view.findViewById(R.id.layout_root);

        //添加UiSceneView
        mUiSceneView = new UiSceneView(this.getActivity(), findViewById(R.id.content_container));
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mLayoutRoot.addView(mUiSceneView.getView());

        mListView = (ListView) view.findViewById(R.id.list_shots);

        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        mAdapter = new EnterpriseSettledAdapter(getActivity(), dataList);
        mListView.setAdapter(mAdapter);

        mLoadingFooter = new LoadingFooter(getActivity());
        // Added as not selectable, so taps on the footer never reach the item listener, but it
        // still counts in totalItemCount in onScroll.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LeaseBuildingDTO item = mAdapter.getItem(i);
                BuildingDetailActivity.actionActivity(getContext(), GsonHelper.toJson(item), mConsultFlag);

            }
        });
    }

    /**
     * Clearing the anchor makes onRestComplete see a first-page request and empty the list before
     * adding the new rows.
     */
    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);

        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        loadData();
    }

    public void loadData() {
        listBuildings();
    }

    private void listBuildings() {
        ListLeaseBuildingsCommand command = new ListLeaseBuildingsCommand();
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setNamespaceId(1);
        command.setPageAnchor(mPageAnchor);
        ListLeaseBuildingsRequest request = new ListLeaseBuildingsRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }

        // Skips the request while one is running or after the last page, so the same page is not
        // requested twice.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Example: 10 rows plus the footer give a total of 11, so 5 visible from position 6 gives
        // 11 and loading goes on, while 5 visible from position 5 gives 10 and it stops.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        // With only the footer added here, an empty list still has a total of 1, which this check
        // catches.
        if (totalItemCount == 0 || totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;// 空白页不加载
        }
        if (mAdapter.getCount() <= 0) {
            return;
        }
        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase requestBase, RestResponseBase response) {
        // Reads the anchor from the request's own command rather than the field, because the field
        // may have changed since the request was sent.
        if (((ListLeaseBuildingsCommand) requestBase.getCommand()).getPageAnchor() == null) {
            dataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        ListLeaseBuildingsResponse resp = ((EntryListLeaseBuildingsRestResponse) response).getResponse();
        if (null != resp) {
            List<LeaseBuildingDTO> dtoList = resp.getLeaseBuildingDTOs();
            if (CollectionUtils.isNotEmpty(dtoList)) {
                dataList.addAll(dtoList);
                mAdapter.notifyDataSetChanged();

                // A null next anchor marks the last page. An empty or missing page leaves the
                // anchor and footer as they were.
                mPageAnchor = resp.getNextPageAnchor();
                if (mPageAnchor != null) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
            }
        }
        // With more pages to come the list is shown. On the last page the empty scene appears only
        // if no rows were loaded at all.
        if (mPageAnchor != null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            if (mAdapter.getCount() == 0) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            } else {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase requestBase, int i, String s) {
        // The error state takes the footer out of Loading, so a later drag to the bottom can send
        // the request again.
        mLoadingFooter.setState(LoadingFooter.State.Error);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Loading state blocks the onScroll trigger until the request finishes or quits.
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case DONE:
            case QUIT:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Restarts from the first page, so onRestComplete clears any old rows.
        mPageAnchor = null;
        loadData();
    }
}
