/*
 * Shows a list of rentable resource sites for one resource type that pages by anchor and refreshes
 * on pull, with an optional spinner to filter by community. onCreate parses the RentalActionData
 * arguments. onViewCreated then builds the views, creates the adapter and fires the first site
 * request, plus the community list request when filtering is needed, and only then wires the
 * listeners. Both requests report back to this fragment as its RestCallback and are told apart by
 * request id 11 (communities) and 12 (sites). pageAnchor and mCurrentCommunityId are shared by
 * every reload path: a null anchor makes the next reply replace the list, and a non-null one makes
 * it append.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.namespace.ListCommunityByNamespaceRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ResourceDefaultPageAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.SpinnerAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.rest.RentalFindRentalSitesRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.vendor.widget.spinner.MaterialSpinner;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommand;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommandResponse;
import com.taltevo.rest.namespace.ListCommunityByNamespaceRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.admin.PayMode;
import com.taltevo.rest.techpark.rental.RentalOwnerType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ResourceDefaultPageFragment extends BaseFragment implements RestCallback, SwipeRefreshLayout.OnRefreshListener, UiSceneView.OnUiSceneRetryListener, MaterialSpinner.OnItemSelectedListener, MaterialSpinner.OnNothingSelectedListener {
    private static final String TAG = ResourceDefaultPageFragment.class.getSimpleName();

    private static final String KEY_RENTAL_ACTION_DATA = "key_rental_action_data";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private UiSceneView mUiSceneView;
    private MaterialSpinner mSpinner;

    /**
     * Null asks for the first page. It is then set from each reply's next-page anchor, and a null
     * value there marks the last page.
     */
    private Long pageAnchor = null;
    /**
     * Sent with every site query and passed to the record screens. It stays null when the
     * arguments carry no RentalActionData.
     */
    private Long mResourceTypeId;
    /**
     * Community sent as the site filter. It starts as the current community, changes with the
     * spinner selection, and becomes null when the community reply has no body.
     */
    Long mCurrentCommunityId;
    /**
     * Extra "all" entry with only a name set, put at position 0 of the spinner list. Its id is
     * null, so choosing it queries sites with a null community.
     */
    private CommunityDTO mCommunityDTO;

    LinearLayoutManager mLayoutManager;
    ResourceDefaultPageAdapter mAdapter;

    /**
     * Backing list handed to the adapter in initData. A first-page reply clears it and later pages
     * are appended, and item clicks index straight into it.
     */
    private final List<RentalSiteDTO> rentalSiteDTOs = new ArrayList<>();

    /**
     * Updated on every scroll and read when scrolling settles to decide whether to load more.
     */
    int lastVisibleItem;

    /**
     * Both flags get defaults in parseArguments but stay null when no RentalActionData was passed.
     */
    private Byte mCommunityFilterFlag;
    private Byte mPayMode;

    private SpinnerAdapter mSpinnerAdapter;

    /**
     * For embedding in another screen. Only the action data is stored, so no "displayName" goes
     * into the arguments.
     */
    public static ResourceDefaultPageFragment newInstance(RentalActionData rentalActionData) {
        ResourceDefaultPageFragment fragment = new ResourceDefaultPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_RENTAL_ACTION_DATA, rentalActionData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the fragment as a standalone screen through FragmentLaunch. The bundle carries
     * "displayName" next to the action data.
     */
    public static void actionActivity(Context context, String displayName, RentalActionData rentalActionData) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        bundle.putSerializable(KEY_RENTAL_ACTION_DATA, rentalActionData);
        FragmentLaunch.launch(context, ResourceDefaultPageFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 解析 Arguments
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_default_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Utils.isNullString(mActionBarTitle)) {
        } else {
            setTitle(mActionBarTitle);
        }

        initView();
        initData();
        initListener();
    }

    /**
     * Returns early and leaves all three fields null when no RentalActionData is present.
     * Otherwise a missing filter flag defaults to NONEED and a missing pay mode to ONLINE_PAY.
     */
    private void parseArguments() {
        if (getArguments().getSerializable(KEY_RENTAL_ACTION_DATA) == null) {
            return;
        }

        RentalActionData data = (RentalActionData) getArguments().getSerializable(KEY_RENTAL_ACTION_DATA);
        if (data == null) {
            return;
        }

        mResourceTypeId = data.getResourceTypeId();
        mCommunityFilterFlag = data.getCommunityFilterFlag() != null ? data.getCommunityFilterFlag() : NormalFlag.NONEED.getCode();
        mPayMode = data.getPayMode() != null ? data.getPayMode() : PayMode.ONLINE_PAY.getCode();

    }

    private void initView() {
        mSpinner = (MaterialSpinner) findViewById(R.id.spinner);
        // The spinner is shown only when the filter flag equals NEED.
        mSpinner.setVisibility(mCommunityFilterFlag == NormalFlag.NEED.getCode() ? View.VISIBLE : View.GONE);

        this.mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_root);
        // UiSceneView wraps the refresh layout to show loading, empty and failed states, and its
        // view is added to the root frame. A delay of 0 shows the empty or failed state at once.
        this.mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        this.mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        this.mUiSceneView.setEmptyMsg(R.string.resource_reservation_empty_hint);
        this.mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        frameLayout.addView(mUiSceneView.getView());

        this.mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Setting the item click listener needs mAdapter, which initData creates, so this must run
     * after initData.
     */
    private void initListener() {
        mSpinner.setOnItemSelectedListener(this);
        mSpinner.setOnNothingSelectedListener(this);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new ResourceDefaultPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes rentalSiteDTOs directly, and the site is passed to the
                // detail screen as JSON.
                RentalSiteDTO rentalSiteDTO = rentalSiteDTOs.get(position);
                ResourceDetailActivity.actionActivity(getContext(), GsonHelper.toJson(rentalSiteDTO));
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped, the last visible position is the
                // adapter's final item, and the adapter has not been told the last page was
                // reached.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // Example: with 10 adapter items, lastVisibleItem 9 gives 9 + 1 == 10, so the next
                // page is requested with the current pageAnchor.
                if (lastVisibleItem + 1 != mAdapter.getItemCount()) {
                    return;
                }

                if (mAdapter.isStopLoadingMore()) {
                    return;
                }

                findRentalSites(mCurrentCommunityId);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        // 设置重试监听器回调
        this.mUiSceneView.setOnRetryListener(this);
    }

    /**
     * The adapter wraps the shared list. When the filter flag is NEED, the "all" entry is built
     * and the community list is requested. The first site page is always requested, since
     * pageAnchor is still null.
     */
    private void initData() {
        mAdapter = new ResourceDefaultPageAdapter(rentalSiteDTOs);
        mRecyclerView.setAdapter(mAdapter);

        mCurrentCommunityId = EntityHelper.getCurrentCommunityId();

        if (mCommunityFilterFlag == null) {

        } else if (mCommunityFilterFlag != NormalFlag.NEED.getCode()) {

        } else {
            mCommunityDTO = new CommunityDTO();
            mCommunityDTO.setName(getString(R.string.all));
            listCommunityByNamespace();
        }

        findRentalSites(mCurrentCommunityId);
    }

    /**
     * Namespace id 1 is sent as a fixed value, and request id 11 routes the reply to the community
     * branch of the callbacks.
     */
    private void listCommunityByNamespace() {
        ListCommunityByNamespaceCommand cmd = new ListCommunityByNamespaceCommand();
        cmd.setNamespaceId(1);
        ListCommunityByNamespaceRequest request = new ListCommunityByNamespaceRequest(getContext(), cmd);
        request.setId(11);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The owner is always the current community with type COMMUNITY, while the parameter only sets
     * the community filter. pageAnchor decides between first and next page, and id 12 routes the
     * reply.
     */
    final void findRentalSites(Long communityId) {
        FindRentalSitesCommand cmd = new FindRentalSitesCommand();
        cmd.setOwnerType(RentalOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setCommunityId(communityId);
        cmd.setResourceTypeId(mResourceTypeId);
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setAnchor(pageAnchor);
        RentalFindRentalSitesRequest request = new RentalFindRentalSitesRequest(getContext(), cmd);
        request.setId(12);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is added only when the host is not MainActivity.
        if (getActivity() instanceof MainActivity) {
            // nop
        } else {
            inflater.inflate(R.menu.menu_reservation_record, menu);
            MenuItem menuItem = menu.findItem(R.id.action_reservation_record);
            // ONLINE_PAY titles the item as appointment records, while OFFLINE_PAY and
            // APPROVE_ONLINE_PAY title it as my task applications. Other codes keep the menu's own
            // title.
            switch (PayMode.fromCode(mPayMode)) {
                case ONLINE_PAY:
                    menuItem.setTitle(R.string.title_appointment_record);
                    break;
                case OFFLINE_PAY:
                case APPROVE_ONLINE_PAY:
                    menuItem.setTitle(R.string.my_task_application);
                    break;
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_reservation_record) {
            // The routing follows the same pay mode split as the menu title.
            switch (PayMode.fromCode(mPayMode)) {
                case ONLINE_PAY:
                    // 预约记录
                    ReservationRecordActivity.actionActivity(getContext(), mResourceTypeId);
                    return true;
                case OFFLINE_PAY:
                case APPROVE_ONLINE_PAY:
                    // 我的审批申请
                    Bundle bundle = new Bundle();
                    bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                    bundle.putByte("caseStatus", (byte) -1);
                    bundle.putBoolean("needEvaluate", true);
                    UserInfo mUserInfo = UserCacheSupport.get(getContext());
                    if (mUserInfo == null) {

                    } else {
                        bundle.putLong("userId", mUserInfo.getId());
                    }

                    bundle.putLong("moduleId", 40400L);
                    bundle.putLong("ownerId", mResourceTypeId);

                    MyTaskApplyActivity.actionActivity(getContext(), bundle, getString(R.string.my_task_application));
                    return true;
            }
        }
        return super.onOptionsItemMildSelected(menuItem);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Unknown request ids return false. Handled ids return true.
        switch (request.getId()) {
            case 11:
                ListCommunityByNamespaceRestResponse resp = (ListCommunityByNamespaceRestResponse) response;
                final ListCommunityByNamespaceCommandResponse r = resp.getResponse();
                if (r != null) {
                    List<CommunityDTO> communities = r.getCommunities();
                    // An empty community list leaves the spinner as it was.
                    if (!CollectionUtils.isNotEmpty(communities)) {
                        break;
                    }

                    // Prepends the "all" entry to the returned list itself, so spinner position 0
                    // is always that entry.
                    communities.add(0, mCommunityDTO);
                    mSpinnerAdapter = new SpinnerAdapter(getContext(), communities);
                    mSpinner.setAdapter(mSpinnerAdapter);
                    for (CommunityDTO communityDTO : communities) {
                        if (communityDTO == null) {
                            continue;
                        }

                        if (communityDTO.getId() == null) {
                            continue;
                        }

                        // Marks as checked the entry whose id matches the current community.
                        // Entries that are null or have no id are skipped.
                        if (communityDTO.getId() != EntityHelper.getCurrentCommunityId()) {
                            continue;
                        }

                        mSpinnerAdapter.setCheckedCommunity(communityDTO);
                    }
                    mSpinner.setText(EntityHelper.getCurrentCommunityName());
                } else {
                    // With no reply body, filtering is dropped: the spinner hides, the community
                    // filter is cleared and the first page reloads without it.
                    mSpinner.setVisibility(View.GONE);
                    mCurrentCommunityId = null;
                    onRefresh();
                }
                break;
            case 12:
                // Whether the reply is a first page is judged from the anchor of the command
                // actually sent, not from the present pageAnchor.
                FindRentalSitesCommand command = (FindRentalSitesCommand) request.getCommand();
                if (command.getAnchor() == null) {
                    rentalSiteDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                }

                FindRentalSitesRestResponse resp1 = (FindRentalSitesRestResponse) response;
                final FindRentalSitesCommandResponse r1 = resp1.getResponse();
                if (r1 == null) {

                } else {
                    pageAnchor = r1.getNextPageAnchor();
                    // A null next anchor tells the adapter to stop loading more, which the scroll
                    // listener checks.
                    mAdapter.setStopLoadingMore(pageAnchor == null);
                    if (!CollectionUtils.isNotEmpty(r1.getRentalSites())) {

                    } else {
                        rentalSiteDTOs.addAll(r1.getRentalSites());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                if (command.getAnchor() == null) {
                    // The empty scene is shown only after a first-page reply that leaves the
                    // adapter with one item or fewer.
                    if (mAdapter.getItemCount() > 1) {

                    } else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }
                }
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // A community failure only hides the spinner and returns false. A site failure stops the
        // refresh spinner and returns true only when it shows the failed scene, which happens when
        // the adapter has one item or fewer.
        boolean ret = false;
        switch (request.getId()) {
            case 11:
                mSpinner.setVisibility(View.GONE);
                break;
            case 12:
                mSwipeRefreshLayout.setRefreshing(false);
                if (mAdapter.getItemCount() > 1) {

                } else {
                    this.mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    ret = true;
                }
                break;
        }

        return ret;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only site requests drive the scene. DONE stops the refresh indicator and shows success,
        // while QUIT stops it and shows failure only when the adapter holds one item or fewer.
        switch (request.getId()) {
            case 12:
                switch (state) {
                    case IDEL:
                        break;
                    case RUNNING:
                        break;
                    case DONE:
                        this.mSwipeRefreshLayout.setRefreshing(false);
                        this.mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        break;
                    case QUIT:
                        this.mSwipeRefreshLayout.setRefreshing(false);
                        if (mAdapter.getItemCount() > 1) {

                        } else {
                            this.mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        }
                        break;
                }
                break;

        }
    }

    @Override
    public void onRefresh() {
        loadFirstPageFromRemote();
    }

    /**
     * Resetting the anchor makes the reply replace the list instead of appending to it. Swipe
     * refresh, retry and spinner selection all use this path.
     */
    private void loadFirstPageFromRemote() {
        pageAnchor = null;
        findRentalSites(mCurrentCommunityId);
    }

    @Override
    public void onUiSceneRetry() {
        loadFirstPageFromRemote();
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        CommunityDTO communityDTO = (CommunityDTO) item;
        // The "all" entry has a null id, which lifts the community filter.
        mCurrentCommunityId = communityDTO.getId();
        // The refresh indicator is started by hand because this reload did not come from a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        mSpinnerAdapter.setCheckedCommunity(communityDTO);
        loadFirstPageFromRemote();
    }

    @Override
    public void onNothingSelected(MaterialSpinner view) {

    }
}
