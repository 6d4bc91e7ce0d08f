/*
 * Shows a paged list of service-alliance enterprises for one category and opens a detail screen
 * for the row that is tapped. Launch arguments read in onCreate pick the adapter and divider
 * style, and onCreateView builds the views, the handler and the listeners, then asks for the first
 * page. The handler hands each finished response to onRequestComplete, which fills the shared dtos
 * list, stores the next page anchor and tells the adapter whether more pages exist. The scroll
 * listener asks for the next page, and pull-to-refresh asks for the first page again. isLoading
 * keeps these requests from overlapping.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceAdapter;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceImageAdapter;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Implements OnRefreshListener so that initListener can register the fragment itself as the
 * swipe-to-refresh callback.
 */
public class ServiceAllianceCategoryFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = ServiceAllianceCategoryFragment.class.getSimpleName();

    /**
     * These bundle keys are written by actionActivity and read back by onCreate, so a key must
     * change in both places together.
     */
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_PARENT_ID = "parentId";
    public static final String KEY_CATEGORY_NAME = "categoryName";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DISPLAY_MODE = "displayMode";

    private LinearLayout mEmptyContainer;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    RecyclerView.Adapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvHint;

    /**
     * Holds the code of a ServiceAllianceCategoryDisplayMode; initView maps it back to choose the
     * adapter and the divider.
     */
    private byte displayMode;

    /**
     * Packs the category arguments into a Bundle and asks FragmentLaunch to host this fragment by
     * class name.
     */
    public static void actionActivity(Context context, long categoryId, long parentId, long type, String categoryName, byte displayMode) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CATEGORY_ID, categoryId);
        bundle.putLong(KEY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        bundle.putString(KEY_CATEGORY_NAME, categoryName);
        bundle.putByte(KEY_DISPLAY_MODE, displayMode);
        FragmentLaunch.launch(context, ServiceAllianceCategoryFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing ids and type default to 0, and these values are later sent as they are with
        // every list request.
        parentId = bundle.getLong(KEY_PARENT_ID, 0);
        categoryId = bundle.getLong(KEY_CATEGORY_ID, 0);
        categoryName = bundle.getString(KEY_CATEGORY_NAME);
        type = bundle.getLong(KEY_TYPE, 0);
        // With no display mode in the arguments the LIST layout is used.
        displayMode = bundle.getByte(KEY_DISPLAY_MODE, ServiceAllianceCategoryDisplayMode.LIST.getCode());
        // Falls back to the generic service alliance title when no category name was passed.
        if (!Utils.isNullString(categoryName)) {
            setTitle(categoryName);
        } else {
            setTitle(R.string.service_alliance);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_service_alliance_category, container, false);
        // The order matters: initView creates the views that the handler callbacks and listeners
        // touch, and loadData needs mHandler, which initHandler has just assigned.
        initView(contentView);
        initHandler();
        initListener();
        loadData();
        return contentView;
    }

    /**
     * 如果是第一页，会重新设置dtos；不是第一页，是加载更多，在原来的基础上加数据
     */
    List<ServiceAllianceDTO> dtos = new ArrayList<>();

    /**
     * pageAnchor from server
     */
    Long mPageAnchor;

    private void initHandler() {
        // Wires the request handler's callbacks to this fragment: requests run through
        // executeRequest, successes go to onRequestComplete, and failures end the spinner.
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // DONE only stops the refresh spinner, because onRequestComplete clears isLoading.
                // QUIT also clears isLoading itself, since no response will arrive.
                switch (state) {
                    case DONE:
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                    case QUIT:
                        isLoading = false;
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // An item count of one or less is treated as having no data rows, so the
                        // hint turns into a tap-to-retry that calls loadData again.
                        if (mAdapter.getItemCount() <= 1) {
                            mTvHint.setText(R.string.activity_shots_loading_failed);
                            mTvHint.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    loadData();
                                }
                            });
                        }
                        break;
                }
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
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                isLoading = false;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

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
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
    }

    /**
     * Builds the list and chooses the adapter from displayMode, passing it the same dtos list that
     * onRequestComplete fills.
     */
    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // init Divider size and adapter
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
            1, new ColorDrawable(Color.TRANSPARENT));
        switch (ServiceAllianceCategoryDisplayMode.fromCode(displayMode)) {
            case LIST:
                dividerItemDecoration = new DividerItemDecoration(getContext(),
                        1, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl));
                dividerItemDecoration.setHeight(1);
                mAdapter = new ServiceAllianceAdapter(dtos);
                break;
            case IMAGE:
                dividerItemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                break;
            // IMAGE_APPLY uses the same image adapter as IMAGE but also shows the adapter's
            // button.
            case IMAGE_APPLY:
                mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                ((ServiceAllianceImageAdapter) mAdapter).setIsShowButton(true);
                dividerItemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
                break;
        }
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mEmptyContainer = (LinearLayout) view.findViewById(R.id.layout_empty);
        mTvHint = (TextView) view.findViewById(R.id.tv_hint);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // Positions at or past dtos.size() are ignored, so with 3 entries a tap on
                // position 3, a row with no entry behind it, opens nothing.
                if (position < 0 || position >= dtos.size()) {
                    return;
                }
                ServiceAllianceDTO dto = dtos.get(position);
                // forward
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
                // The load-more check runs only once scrolling settles, using the position last
                // recorded in onScrolled.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // This is true when the final row is visible. For example, with 11 items and last
                // visible position 10, 10 + 1 == 11, so the next page is considered.
                if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    // reached the footer
                    if (isLoading) {
                        // already loading
                        return;
                    }

                    // Only the two known adapters carry a stop flag. Any other adapter never loads
                    // more.
                    if (mAdapter instanceof ServiceAllianceAdapter) {
                        if (((ServiceAllianceAdapter) mAdapter).isStopLoadingMore()) {
                            return;
                        }
                    } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                        if (((ServiceAllianceImageAdapter) mAdapter).isStopLoadingMore()) {
                            return;
                        }
                    } else {
                        return;
                    }
                    // load more
                    isLoading = true;
                    // Sends the anchor that the previous response stored, so the server returns
                    // the page that follows it.
                    mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, categoryId, type, mPageAnchor, null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Last visible position, updated on every scroll and read when scrolling goes idle.
     */
    int lastVisibleItem;
    /**
     * Set before each request and cleared on completion, error or QUIT, so only one page request
     * runs at a time from scrolling.
     */
    boolean isLoading = false;

    /**
     * Clears the anchor so the request fetches the first page, and onRequestComplete therefore
     * replaces dtos instead of appending to them.
     */
    final void loadData() {
        mPageAnchor = null;
        isLoading = true;
        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, categoryId, type, mPageAnchor, null);
    }

    @Override
    public void onRefresh() {
        // Waits 800 ms before asking for the first page again, so the refresh spinner stays
        // visible while the request starts.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPageAnchor = null;
                isLoading = true;
                mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, categoryId, type, mPageAnchor, null);
            }
        }, 800);
    }

    ServiceAllianceHandler mHandler;
    long parentId;
    long categoryId;
    private String categoryName;
    long type;

    /**
     * Tells a first page from a later one by the anchor the request was sent with. A null anchor
     * means first page, so earlier entries are dropped before the new ones are added.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        ListServiceAllianceEnterpriseRestResponse restResponse = (ListServiceAllianceEnterpriseRestResponse) response;
        if (((GetServiceAllianceEnterpriseListCommand) request.getCommand()).getNextPageAnchor() == null) {
            dtos.clear();
        }
        ServiceAllianceListResponse resp = restResponse.getResponse();
        // A response without a body changes neither the list nor the anchor, but it still reaches
        // the empty-state check below.
        if (resp == null) {
        } else {
            // A null anchor from the server marks the last page, which switches off loading more
            // below.
            mPageAnchor = resp.getNextPageAnchor();
            if (CollectionUtils.isNotEmpty(resp.getDtos())) {
                dtos.addAll(resp.getDtos());
            }
            if (resp.getSkipType() == null) {
                {
                    // do nothing
                }
            } else if (resp.getSkipType().byteValue() == 1) {
                if (CollectionUtils.isNotEmpty(resp.getDtos())) {
                    if (dtos.size() == 1) {
                        // a single entry opens its detail page directly
                        ServiceAllianceDTO dto = resp.getDtos().get(0);
                        ServiceAllianceDetailFragment.actionActivity(getContext(), GsonHelper.toJson(dto), type);
                        getActivity().finish();
                        return;
                    }
                }
            }

            // stop loading more when there is no next page
            if (mAdapter instanceof ServiceAllianceAdapter) {
                ((ServiceAllianceAdapter) mAdapter).setStopLoadingMore(mPageAnchor == null);
            } else if (mAdapter instanceof ServiceAllianceImageAdapter) {
                ((ServiceAllianceImageAdapter) mAdapter).setStopLoadingMore(mPageAnchor == null);
            }
        }
        // The empty message appears only for a first-page response that leaves the adapter with
        // one item or fewer.
        if (((GetServiceAllianceEnterpriseListCommand) request.getCommand()).getNextPageAnchor() == null && mAdapter.getItemCount() == 1) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            mTvHint.setText("暂无数据~");
        }
        // Clearing this lets the scroll listener ask for the next page.
        isLoading = false;
    }
}
