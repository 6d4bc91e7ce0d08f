/*
 * Shows a paged list of service alliance enterprises for one category, with pull-to-refresh and
 * load-more on scroll. After the views, handler and listeners are set up, loadData starts a
 * refresh. While displayMode is still 0, a refresh first asks for the display mode (request id 4).
 * That result picks the adapter and divider and then asks for the enterprise list (request id 3).
 * Each list page lands in onRequestComplete and is appended to dtos, which the adapters are built
 * on; mPageAnchor carries the next page's anchor and isLoading keeps scrolling from starting
 * overlapping fetches.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OnRecyclerItemClickListener;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceImageAdapter;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceListAdapter;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeRestResponse;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDisplayModeDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ServiceAllianceListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ServiceAllianceListFragment.class.getSimpleName();

    /**
     * Bundle keys written by both actionActivity and newInstance and read back by parseArguments.
     */
    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";
    private static final String KEY_TYPE = "key_type";

    private LinearLayout mEmptyContainer;
    TextView mTvHint;

    LinearLayoutManager mLinearLayoutManager;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    RecyclerView.Adapter mAdapter;

    /**
     * 列表样式{@link ServiceAllianceCategoryDisplayMode#LIST}
     * 图片样式{@link ServiceAllianceCategoryDisplayMode#IMAGE}
     * 图片样式{@link ServiceAllianceCategoryDisplayMode#IMAGE_APPLY}
     */
    byte displayMode = 0;

    ServiceAllianceHandler mHandler;

    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the
     * adapter count when scrolling stops, to detect that the bottom was reached.
     */
    int lastVisibleItem;

    /**
     * True while an enterprise-list request is pending; it is set before each list fetch and
     * cleared on completion, error or QUIT, so a scroll cannot start a second request for the same
     * page.
     */
    boolean isLoading;
    /**
     * Anchor of the next page as returned by the server; null in a request means the first page,
     * and null after a response means there are no more pages.
     */
    Long mPageAnchor;

    // 大类一级查询
    long parentId;
    /**
     * Category type from the arguments, sent with every list request and passed on to the detail
     * screen.
     */
    long type;

    // 列表
    List<ServiceAllianceDTO> dtos = new ArrayList<>();

    /**
     * Opens the fragment in its own screen through FragmentLaunch, putting the title under
     * "displayName" next to the type and parent id keys.
     */
    public static void actionActivity(Context context, String title, long type, long id) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putLong(KEY_CATEGORY_PARENT_ID, id);
        args.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceListFragment.class.getName(), args);
    }

    /**
     * Builds an embeddable instance; unlike actionActivity it puts no "displayName" into the
     * arguments.
     */
    public static ServiceAllianceListFragment newInstance(long type, long id) {
        ServiceAllianceListFragment fragment = new ServiceAllianceListFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_CATEGORY_PARENT_ID, id);
        args.putLong(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so that type and parentId are set before onViewCreated sends the
        // first request.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_service_alliance_list, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView finds the views that the handler callbacks and listeners use,
        // and loadData needs both mSwipeRefreshLayout and mHandler, so it runs last.
        initView();
        initHandler();
        initListener();
        loadData();
    }

    private void initHandler() {
        // Handler that sends REST requests for this fragment: completions go to onRequestComplete,
        // and call runs each built request through executeRequest.
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // The loading flag and spinner are cleared first, so a later pull or scroll can
                // try again.
                isLoading = false;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // With no adapter yet (the display mode never arrived), it returns false without
                // touching the hint.
                if (null == mAdapter) {
                    return false;
                }
                // An adapter reporting at most one item means no data is shown, so the hint
                // becomes a failure message whose click reruns loadData, and true is returned.
                if (mAdapter.getItemCount() <= 1) {
                    mTvHint.setText(R.string.activity_shots_loading_failed);
                    mTvHint.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            loadData();
                        }
                    });
                    return true;
                }
                return false;
            }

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
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // QUIT repeats the reset and retry hint of onError. DONE for the list request (id
                // 3) only stops the spinner, since the data itself is handled in
                // onRequestComplete. DONE for the mode request leaves the spinner running because
                // a list request follows it.
                switch (state) {
                    case QUIT:
                    {
                        isLoading = false;
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if(null != mAdapter && mAdapter.getItemCount() <= 1) {
                            mTvHint.setText(R.string.activity_shots_loading_failed);
                            mTvHint.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    }
                    break;
                    case DONE:
                        switch (request.getId()) {
                            // 企业列表请求
                            case 3:
                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The RecyclerView gets a vertical LinearLayoutManager, which onScrolled later queries for
        // the last visible position.
        mRecyclerView.setHasFixedSize(true);

        mEmptyContainer = (LinearLayout) findViewById(R.id.layout_empty);
        mTvHint = (TextView) findViewById(R.id.tv_hint); // 加载提示

    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Tapping a row opens the detail screen with that row's DTO serialized to JSON, plus the
        // category type.
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                int position = vh.getLayoutPosition();
                // A position at or past dtos.size() is ignored so get cannot throw; with 10 loaded
                // items, a tap at position 10 does nothing.
                if (position >= dtos.size()) {
                    return;
                }
                ServiceAllianceDTO dto = dtos.get(position);

                ServiceAllianceDetailFragment.actionActivity(getContext(), GsonHelper.toJson(dto), type);

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null == mAdapter)
                    return;

                // Loads more only once scrolling is idle and the final adapter position is
                // visible; with 21 items, lastVisibleItem must be 20.
                if (newState != RecyclerView.SCROLL_STATE_IDLE ||
                        lastVisibleItem + 1 != mAdapter.getItemCount()) {
                    return;
                }

                if (isLoading) {
                    return;
                }

                // Each adapter type keeps its own stop flag, set in onRequestComplete when no next
                // anchor came back. Both branches send the same request with the current
                // mPageAnchor, so the following page is fetched.
                if (mAdapter instanceof ServiceAllianceListAdapter) {
                    if (((ServiceAllianceListAdapter) mAdapter).isStopLoadingMore()) {
                        return;
                    }
                    isLoading = true;
                    mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community",
                            parentId, 0l, type, mPageAnchor, null);
                } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                    if (((ServiceAllianceImageAdapter) mAdapter).isStopLoadingMore()) {
                        return;
                    }
                    isLoading = true;
                    mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community",
                            parentId, 0l, type, mPageAnchor, null);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so onScrollStateChanged has a current value when
                // scrolling stops.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Missing keys leave type and parentId at 0. The title is mActionBarTitle when it is
     * non-empty, otherwise the service alliance string.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        if (null != args) {
            type = args.getLong(KEY_TYPE, 0);
            parentId = args.getLong(KEY_CATEGORY_PARENT_ID, 0);
        }

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        } else {
            setTitle(R.string.service_alliance);
        }
    }

    final void loadData() {
        // Posted to the layout's queue so the spinner is switched on after the current callback
        // returns; onRefresh then runs just as if the user had pulled.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs after 800 ms and resets mPageAnchor to null, so the response counts as a first
        // page. While displayMode is 0 it fetches the mode first, and that response sets up the
        // adapter and requests the list. Otherwise it requests the list directly and marks
        // loading.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPageAnchor = null;
                if (displayMode == 0) {
                    mHandler.getServiceAllianceDisplayMode(parentId);
                } else {
                    isLoading = true;
                    mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community",
                            parentId, 0l, type, mPageAnchor, null);
                }
            }
        }, 800L);
    }

    /**
     * Dispatches on the request id: 3 is a page of enterprises, 4 is the display mode.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // 企业列表请求
            case 3:
                // A null anchor in the sent command marks a first page, so old rows are dropped
                // and the adapter is notified before new rows are appended; this makes a refresh
                // replace the list instead of extending it.
                if (((GetServiceAllianceEnterpriseListCommand) request.getCommand()).getNextPageAnchor() == null) {
                    dtos.clear();
                    mAdapter.notifyDataSetChanged();
                }
                ListServiceAllianceEnterpriseRestResponse res = (ListServiceAllianceEnterpriseRestResponse) response;
                ServiceAllianceListResponse listResponse = res.getResponse();
                if (null != listResponse) {
                    // The stored anchor goes into the next scroll-triggered request, and a null
                    // anchor switches load-more off through setStopLoadingMore below.
                    mPageAnchor = listResponse.getNextPageAnchor();

                    if (CollectionUtils.isNotEmpty(listResponse.getDtos())) {
                        dtos.addAll(listResponse.getDtos());
                    }

                    if (mAdapter instanceof ServiceAllianceListAdapter) {
                        ((ServiceAllianceListAdapter) mAdapter).setStopLoadingMore(mPageAnchor == null);
                    } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                        ((ServiceAllianceImageAdapter) mAdapter).setStopLoadingMore(mPageAnchor == null);
                    }
                }

                // The empty state is checked only for a first page: if the adapter then reports
                // exactly one item, the empty container appears with a no-data hint.
                if (((GetServiceAllianceEnterpriseListCommand) request.getCommand()).getNextPageAnchor() == null) {
                    if (mAdapter.getItemCount() == 1) {
                        mEmptyContainer.setVisibility(View.VISIBLE);
                        mTvHint.setText("暂无数据~");
                    }
                }

                // Cleared even when the response body was null, so scrolling can retry.
                isLoading = false;
                break;
            // 显示样式请求
            case 4:
                GetServiceAllianceDisplayModeRestResponse displayModeRestResponse = (GetServiceAllianceDisplayModeRestResponse) response;
                ServiceAllianceDisplayModeDTO displayModeDTO = displayModeRestResponse.getResponse();
                // A missing DTO and a DTO with a null mode both fall back to LIST.
                if (displayModeDTO == null) {
                    displayMode = ServiceAllianceCategoryDisplayMode.LIST.getCode();
                } else if (null != displayModeDTO.getDisplayMode()){
                    displayMode = displayModeDTO.getDisplayMode();
                } else {
                    displayMode = ServiceAllianceCategoryDisplayMode.LIST.getCode();
                }

                // Transparent divider used by both image modes, which only set its height; LIST
                // swaps in a drawable divider one pixel high.
                DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 1, new ColorDrawable(0));
                switch (ServiceAllianceCategoryDisplayMode.fromCode(displayMode)) {
                    case LIST:
                        decoration = new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl));
                        decoration.setHeight(1);

                        mAdapter = new ServiceAllianceListAdapter(dtos);
                        break;
                    case IMAGE:
                        decoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                        mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                        break;
                    case IMAGE_APPLY:
                        decoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                        mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                        ((ServiceAllianceImageAdapter) mAdapter).setIsShowButton(true);
                        break;
                }
                // The adapter chosen above wraps dtos, the same list that case 3 clears and fills.
                mRecyclerView.addItemDecoration(decoration);
                mRecyclerView.setAdapter(this.mAdapter);

                // 获取企业数据
                isLoading = true;
                mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community",
                        parentId, 0l, type, mPageAnchor, null);
                break;

        }
    }
}
