/*
 * Shows one tab of service alliance enterprises as a paged RecyclerView inside a
 * SwipeRefreshLayout, loading the first page the first time the tab is both visible and has its
 * view created. Arguments from newInstance are read in onCreate, and onCreateView builds the view,
 * listeners and request handler once, then reuses them. Requests go out through mHandler, and
 * results come back via onRequestComplete, which fills the shared dtos list. The isLoading,
 * isLoadData and mPageAnchor fields coordinate first-page refreshes, scroll-triggered next pages
 * and the retry/empty hints.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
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
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ServiceAllianceTabChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = ServiceAllianceTabChildFragment.class.getSimpleName();

    /**
     * Bundle keys read by parseArguments; callers put values under these keys before passing the
     * Bundle to newInstance.
     */
    public static final String KEY_PARENT_ID = "key_parent_id";
    public static final String KEY_CATEGORY_ID = "key_category_id";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_DISPLAY_MODE = "key_display_mode";
    public static final String KEY_IS_SHOW_BUTTON = "key_is_show_button";

    /**
     * Cached root view, so repeated onCreateView calls return the same inflated layout instead of
     * rebuilding it.
     */
    private View view;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    RecyclerView.Adapter mAdapter;
    ServiceAllianceHandler mHandler;
    private LinearLayout mEmptyContainer;
    TextView mTvHint;

    private boolean isShowButton;

    long parentId;
    long categoryId;
    long type;
    private byte displayMode;
    /**
     * Anchor for the next page from the last response; null means the next request fetches the
     * first page.
     */
    Long mPageAnchor;
    /**
     * Backing list handed to whichever adapter initView creates; it is cleared on a first-page
     * result and appended to on later pages.
     */
    List<ServiceAllianceDTO> dtos = new ArrayList<>();

    /**
     * Set once the view exists, so setUserVisibleHint does not try to load before the widgets are
     * built.
     */
    private boolean isCreateView;
    /**
     * Set after any completion or error, so lazyLoad triggers only one automatic load; later loads
     * come from refresh, scroll or the retry hint.
     */
    boolean isLoadData;
    boolean isLoading = false;
    /**
     * Updated on every scroll, and read when scrolling stops to decide whether the list end was
     * reached.
     */
    int lastVisibleItem;


    public static Fragment newInstance(Bundle args){
        ServiceAllianceTabChildFragment fragment = new ServiceAllianceTabChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the arguments before any view is created, because initView needs displayMode, type
        // and isShowButton.
        parseArguments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden does nothing; becoming visible loads only if the view was already
        // created, otherwise onActivityCreated handles it.
        if (!isVisibleToUser) {

        } else {
            if (isCreateView) {

                lazyLoad();
            }
        }
    }

    private void lazyLoad(){
        if (isLoadData) {
            return;
        }
        loadData();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and its listeners are set up only on the first call, so the handler and
        // adapter survive view recreation.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_service_alliance_list, container, false);
            initView(view);
            initListener();
            initHandler();
        }

        isCreateView = true;
        return view;
    }

    private void initHandler() {
        // Routes handler callbacks back into this fragment: requests run through the base
        // fragment's executeRequest, and results go to onRequestComplete.
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        isLoading = false;
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // An item count above 1 is treated as data already on screen, so the
                        // failure hint and retry click are set only when the list is effectively
                        // empty.
                        if(mAdapter.getItemCount() > 1)
                            return;
                        mTvHint.setText(R.string.activity_shots_loading_failed);
                        mTvHint.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                loadData();
                            }
                        });
                        break;
                    case DONE:
                        isLoading = false;
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void call(Request request) {
                ServiceAllianceTabChildFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                // Marks the tab as loaded even on failure, so becoming visible again does not
                // retry automatically; the hint click is the retry path.
                isLoading = false;
                isLoadData = true;
                if(mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if(mAdapter == null)
                    return false;
                if(mAdapter.getItemCount() > 1)
                    return false;
                mTvHint.setText(R.string.activity_shots_loading_failed);
                mTvHint.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        loadData();
                    }
                });

                // Returns true only when this method displayed the failure hint itself; it returns
                // false when there is no adapter or data is already shown.
                return true;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                ServiceAllianceTabChildFragment.this.onRequestComplete(request, response);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }
        };
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a tab that is visible before its activity is created, where setUserVisibleHint
        // may already have run without loading.
        if(!getUserVisibleHint())
            return;

        lazyLoad();
    }


    private void parseArguments() {
        Bundle args = getArguments();
        parentId = args.getLong(KEY_PARENT_ID, 0);
        categoryId = args.getLong(KEY_CATEGORY_ID, 0);
        type = args.getLong(KEY_TYPE, 0l);
        isShowButton = args.getBoolean(KEY_IS_SHOW_BUTTON);
        // The display mode defaults to the LIST code, and the other values default to 0 or false
        // when absent.
        displayMode = args.getByte(KEY_DISPLAY_MODE, ServiceAllianceCategoryDisplayMode.LIST.getCode());
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);

        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Starts as a transparent divider; only LIST replaces it with a drawable divider, while
        // the image modes keep it transparent and change its height.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL, new ColorDrawable(Color.TRANSPARENT));
        // A display mode of 0 leaves the adapter unset
        if(displayMode != 0){
            ServiceAllianceCategoryDisplayMode mode = ServiceAllianceCategoryDisplayMode.fromCode(displayMode);
            // An unknown display code falls back to the LIST layout.
            if(mode == null)
                mode = ServiceAllianceCategoryDisplayMode.LIST;
            switch (mode) {
                case LIST:
                    // LIST uses a margin divider drawable at a height of 1.
                    divider = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl));
                    divider.setHeight(1);

                    mAdapter = new ServiceAllianceListAdapter(dtos);
                    break;
                case IMAGE:
                    divider.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));

                    // IMAGE and IMAGE_APPLY build the same image adapter with the tab type and the
                    // show-button flag.
                    mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                    ((ServiceAllianceImageAdapter) mAdapter).setIsShowButton(isShowButton);
                    break;
                case IMAGE_APPLY:
                    divider.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));

                    mAdapter = new ServiceAllianceImageAdapter(dtos, type);
                    ((ServiceAllianceImageAdapter) mAdapter).setIsShowButton(isShowButton);
                    break;
                default:
                    break;
            }
        }

        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);

        mEmptyContainer = (LinearLayout)view.findViewById(R.id.layout_empty);
        // Shown by onRequestComplete when a first-page result leaves the adapter with a single
        // item.
        mTvHint = (TextView)view.findViewById(R.id.tv_hint);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {

                // Positions outside dtos are ignored, so any adapter row beyond the data list is
                // not clickable.
                int i = holder.getLayoutPosition();
                if (i < 0 || i >= dtos.size())
                    return;
                ServiceAllianceDTO dto = dtos.get(i);

                // Passes the entry to the detail screen as a Gson JSON string together with this
                // tab's type.
                ServiceAllianceDetailFragment.actionActivity(getContext(), GsonHelper.toJson(dto), type);

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only an idle scroll is considered, so paging waits until the fling stops.
                if(newState != RecyclerView.SCROLL_STATE_IDLE)
                    return;
                // Loads more only when the last visible position is the adapter's last item; for
                // example, 21 items with lastVisibleItem 20 gives 20 + 1 == 21.
                if((lastVisibleItem + 1) != mAdapter.getItemCount())
                    return;
                if(isLoading)
                    return;

                // Any adapter that is not the list adapter is cast to the image adapter; both
                // expose the stop flag that onRequestComplete sets when no next anchor came back.
                if(mAdapter instanceof ServiceAllianceListAdapter)
                {
                    if(((ServiceAllianceListAdapter)mAdapter).isStopLoadingMore())
                        return;
                }else{
                    if(((ServiceAllianceImageAdapter)mAdapter).isStopLoadingMore())
                        return;
                }

                // isLoading is set here to block further scroll requests until the handler reports
                // completion, error or QUIT.
                isLoading = true;
                // Sends the saved anchor, so the response continues after the last loaded page.
                mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, categoryId, type, mPageAnchor, null);
            }
        });
    }

    final void loadData(){
        // Posting to the refresh layout defers the spinner and refresh until the view is attached,
        // so it also works right after onCreateView.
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

        // The request is sent 500 ms later, so the refresh spinner shows before the request goes
        // out.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the anchor makes this a first-page request, which onRequestComplete
                // detects in order to clear old entries.
                mPageAnchor = null;

                mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, categoryId, type, mPageAnchor, null);
            }
        }, 500);
    }


    final void onRequestComplete(RestRequestBase request, RestResponseBase response){
        ServiceAllianceListResponse res = ((ListServiceAllianceEnterpriseRestResponse)response).getResponse();
        // Uses the anchor the request was sent with, not the response's: a null anchor means a
        // first-page result, which replaces the list instead of appending to it.
        if(((GetServiceAllianceEnterpriseListCommand)request.getCommand()).getNextPageAnchor() == null){
            dtos.clear();
        }

        if(res == null){

        }else{
            // Stores the response's next anchor for the next scroll; a null anchor stops further
            // paging through the adapter flag below.
            mPageAnchor = res.getNextPageAnchor();
            if(CollectionUtils.isNotEmpty(res.getDtos())) {
                dtos.addAll(res.getDtos());
            }


            if(mAdapter instanceof ServiceAllianceListAdapter){
                ServiceAllianceListAdapter listAdapter = (ServiceAllianceListAdapter) mAdapter;
                // The same flag is set on whichever adapter type is active, and the scroll
                // listener reads it before paging.
                listAdapter.setStopLoadingMore(mPageAnchor == null ? true : false);
            }else{
                ServiceAllianceImageAdapter imageAdapter = (ServiceAllianceImageAdapter) mAdapter;
                imageAdapter.setStopLoadingMore(mPageAnchor == null ? true : false);
            }
        }


        // The empty state is checked only after a first-page request, because later pages append
        // to data that is already shown.
        if(((GetServiceAllianceEnterpriseListCommand)request.getCommand()).getNextPageAnchor() != null){

        }else{
            // An adapter count of exactly 1 is the code's signal for no entries, matching the
            // count above 1 used for existing data in the error paths.
            if(mAdapter.getItemCount() == 1){
                mEmptyContainer.setVisibility(View.VISIBLE);
                mTvHint.setText("暂无数据~");
            }
        }

        isLoading = false;
        // Clears the loading guard and marks the tab as loaded, so only explicit refresh, scroll
        // or retry loads more.
        isLoadData = true;
    }
}
