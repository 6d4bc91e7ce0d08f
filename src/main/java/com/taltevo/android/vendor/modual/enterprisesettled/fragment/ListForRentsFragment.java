/*
 * Shows a paged list of buildings for rent in the current community, with a building picker, an
 * area and price filter form and, for users allowed to publish, a publish button. onCreate reads
 * the flags passed through newInstance, registers a local broadcast receiver and requests the
 * lease buildings, which are appended to the picker entries after the fixed leading ones.
 * onViewCreated wires the adapter and asks for the first page. Every list request goes through
 * listBuildingForRent, using the shared fields mPageAnchor, userId, buildingId and the four filter
 * bounds, and onRestComplete appends each page and stores the next anchor. A new query from the
 * picker, filter confirm, retry or broadcast first sets mPageAnchor to null and clears mDTOs, so
 * the response starts a fresh list.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.techpark.entry.ListForRentsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.activity.EnterpriseRentDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.activity.PublishLeasePromotionActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.RentBuildingAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseBuildingsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.EntryListLeaseBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;
import com.taltevo.rest.techpark.expansion.LeasePromotionStatus;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 房源租赁列表
 */
public class ListForRentsFragment extends BaseFragment implements RestCallback, AbsListView.OnScrollListener, UiSceneView.OnUiSceneRetryListener {

    /**
     * Id set on the lease building request so onRestComplete can tell its response apart; it must
     * differ from LIST_FOR_RENTS_REQUEST_ID.
     */
    private static final int LIST_BUILDING_REQUEST_ID = 136;

    /**
     * Id of the paged list requests; onRestError and onRestStateChanged act only on requests that
     * carry it.
     */
    private static final int LIST_FOR_RENTS_REQUEST_ID = 137;

    private FrameLayout mLayoutRoot;
    private UiSceneView mUiSceneView;
    private LinearLayout mProjectFilterContainer, mFilterContainer, mListContainer, mPublishLeaseInfoContainer;
    private TextView mTvProject;
    View mDivider;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;

    private ViewStub mViewStub;

    /**
     * mPopupWindow holds the building picker and mFilterPopupWindow the area and price form; each
     * is created on its first click and reused after that.
     */
    PopupWindow mPopupWindow, mFilterPopupWindow;
    SectionSelectView mSectionSelectView;
    TextView mTvFilter;
    /**
     * These views belong to the filter popup layout and stay null until showSearchWindow builds
     * that popup for the first time.
     */
    CheckBox tvNoLimitArea, tvNoLimitPrice;
    EditText etMinimumArea, etMaximumArea, etLowestPrice, etHighestPrice;

    /**
     * Query state shared by every list request: a null mPageAnchor asks for the first page, userId
     * is set by the own-published picker entry and buildingId by a building entry.
     */
    Long mPageAnchor, buildingId, userId;
    /**
     * Filter bounds read from the popup on confirm; null leaves that side of the range open.
     */
    BigDecimal minimumArea, maximumArea, lowestPrice, highestPrice;
    /**
     * Rows shown by the list; code changes this list in place and then calls notifyDataSetChanged.
     */
    List<BuildingForRentDTO> mDTOs = new ArrayList<>();

    RentBuildingAdapter mAdapter;

    /**
     * Default only; onCreate replaces it with the rentType argument.
     */
    private String mActionType = "1";

    /**
     * True from a touch scroll until the list goes idle, so onScroll loads more only after the
     * user has dragged the list, not on scroll callbacks caused by layout.
     */
    private boolean isUserOperation;

    /**
     * These defaults are replaced in onCreate by the argument values; isLeaseIssuerFlag is unboxed
     * in onCreate and initViews, so newInstance needs a non-null value for it.
     */
    Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();

    /**
     * Picker entries: first the all entry, then the own-published entry for publishers, then the
     * buildings from the server appended in onRestComplete; the publish screen is also given this
     * list.
     */
    List<LeaseBuildingDTO> leaseBuildingDTOs = new ArrayList<>();

    /**
     * Packs the rent type and the four flags under the keys that onCreate reads back; the Byte
     * flags go in as Serializable values and come back out by cast.
     */
    public static ListForRentsFragment newInstance(String actionType, Byte rentAmountFlag, Byte isLeaseIssuerFlag, Byte areaSearchFlag,
                                                   Byte consultFlag) {

        ListForRentsFragment fragment = new ListForRentsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("rentType", actionType);
        bundle.putSerializable("rentAmountFlag", rentAmountFlag);
        bundle.putSerializable("isLeaseIssuerFlag", isLeaseIssuerFlag);
        bundle.putSerializable("areaSearchFlag", areaSearchFlag);
        bundle.putSerializable("consultFlag", consultFlag);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here pairs with unregistering in onDestroy, so refresh broadcasts are
        // received across view recreation.
        initReceiver();


        Bundle bundle = getArguments();
        mActionType = bundle.getString("rentType");
        mRentAmountFlag = (Byte) bundle.getSerializable("rentAmountFlag");
        mIsLeaseIssuerFlag = (Byte) bundle.getSerializable("isLeaseIssuerFlag");
        mAreaSearchFlag = (Byte) bundle.getSerializable("areaSearchFlag");
        mConsultFlag = (Byte) bundle.getSerializable("consultFlag");


        // The fixed entries have a name and no id; the picker listener recognises them by that
        // name.
        LeaseBuildingDTO all = new LeaseBuildingDTO();
        all.setName("全部");
        leaseBuildingDTOs.add(all);
        //如果可以发布租赁(isLeaseIssuerFlag==true)，那么可以有筛选条件
        if (mIsLeaseIssuerFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode()) {
            LeaseBuildingDTO myIssue = new LeaseBuildingDTO();
            myIssue.setName("我发布的");
            leaseBuildingDTOs.add(myIssue);
        }
        // The building list is requested before the view exists; its response only fills
        // leaseBuildingDTOs and does not touch views.
        listBuildings();
    }

    private void initReceiver(){
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.taltevo.android.oa.localaction.sync_rent_list"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rents_list, container, false);
        // initListener must follow initViews, because it sets listeners on the views and on
        // mUiSceneView created there.
        initViews(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before the first request, because onRestComplete and
        // onRestStateChanged use mAdapter and mLoadingFooter; mPageAnchor is still null here, so
        // the first page is asked for.
        initData();
        listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId);
    }

    private void initViews(View view) {
        mLayoutRoot = (FrameLayout) view.findViewById(R.id.layout_root);
        // The scene view wraps the list to show loading, empty and failed states; a zero delay
        // shows the empty or failed state at once.
        mUiSceneView = new UiSceneView(getActivity(), findViewById(R.id.list_shots));
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mLayoutRoot.addView(mUiSceneView.getView());

        mProjectFilterContainer = (LinearLayout) view.findViewById(R.id.project_filter_container);
        mFilterContainer = (LinearLayout) view.findViewById(R.id.filter_container);
        mTvProject = (TextView) view.findViewById(R.id.tv_project);
        mTvFilter = (TextView) view.findViewById(R.id.tv_filter);
        mDivider = view.findViewById(R.id.divider);
        mListContainer = (LinearLayout) view.findViewById(R.id.list_container);
        mListView = (ListView) view.findViewById(R.id.list_shots);
        mViewStub = (ViewStub) view.findViewById(R.id.view_stub);
        //发布租赁按钮
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(mIsLeaseIssuerFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode()){
            View publishView = (View) mViewStub.inflate();
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
            mPublishLeaseInfoContainer = (LinearLayout) publishView.findViewById(R.id.publish_lease_info_container);
            mPublishLeaseInfoContainer.setOnClickListener(mMildClickListener);
        }else {
            params.bottomMargin = 0;
        }
        mListContainer.setLayoutParams(params);
    }

    private void initListener() {
        mProjectFilterContainer.setOnClickListener(mMildClickListener);
        mFilterContainer.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
    }


    /**
     * Needs mSectionSelectView and mPopupWindow, which the picker click creates before calling
     * this; the drawable is mutated before tinting so the orange tint stays on this copy and not
     * on other users of the same resource.
     */
    public void expand() {
        mSectionSelectView.expand();
        mPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        drawable.mutate();
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
    }

    /**
     * Reverses expand: closes the picker and brings back the fold icon and the normal text color;
     * the picker listener also calls this after a choice.
     */
    public void collapse() {
        mSectionSelectView.collapse();
        mPopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    private void initData() {

        // mDTOs is handed to the adapter here and later filled and cleared in place, each time
        // followed by notifyDataSetChanged.
        mAdapter = new RentBuildingAdapter(mDTOs, mActionType, mRentAmountFlag);
        mListView.setAdapter(mAdapter);

        mLoadingFooter = new LoadingFooter(getActivity());
        // The footer is added as not selectable, so taps on it do not reach the item listener; it
        // still counts in getFooterViewsCount, which onScroll uses.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header views, the click position is the adapter position; the detail
                // screen gets the building id, rent type and the display flags.
                BuildingForRentDTO dto = (BuildingForRentDTO) mAdapter.getItem(position);
                String rentType = dto.getRentType();
                Long buiId = dto.getBuildingId();
                EnterpriseRentDetailActivity.actionActivity(getActivity(), buiId, rentType, mRentAmountFlag, mAreaSearchFlag, mConsultFlag);
            }
        });
    }

    /**
     * Asks for the lease buildings of the current community; the response is handled in the
     * LIST_BUILDING_REQUEST_ID branch of onRestComplete.
     */
    private void listBuildings() {
        ListLeaseBuildingsCommand cmd = new ListLeaseBuildingsCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(1);
        ListLeaseBuildingsRequest request = new ListLeaseBuildingsRequest(getContext(), cmd);
        request.setId(LIST_BUILDING_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the list query from the given bounds and ids plus mPageAnchor, the rent type and the
     * renting status; the same buildingId fills both building fields. All callers pass the fields
     * of the same names.
     */
    final void listBuildingForRent(BigDecimal minimumArea, BigDecimal maximumArea, BigDecimal lowestPrice,
                                   BigDecimal highestPrice, Long userId, Long buildingId) {
        ListBuildingForRentCommand command = new ListBuildingForRentCommand();
        command.setNamespaceId(1);
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setStartRentArea(minimumArea);
        command.setEndRentArea(maximumArea);
        command.setStartRentAmount(lowestPrice);
        command.setEndRentAmount(highestPrice);
        command.setPageAnchor(mPageAnchor);
        command.setRentType(mActionType);
        command.setStatus(LeasePromotionStatus.RENTING.getCode());
        command.setUserId(userId);
        command.setBuildingId(buildingId);
        command.setLeaseBuildingId(buildingId);
        // The organization id from the current scene content is added only when the parsed
        // organization has an id.
        OrganizationDTO organizationDTO = GsonHelper.fromJson(SceneHelper.getEntityContent(), OrganizationDTO.class);
        if(organizationDTO.getId() != null)
            command.setOrganizationId(organizationDTO.getId());
        ListForRentsRequest request = new ListForRentsRequest(getContext(), command);
        request.setId(LIST_FOR_RENTS_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling is not matched, so the flag set by a drag stays true while the list flings and
        // paging can still trigger then.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll callbacks that the user did not start are ignored.
        if (!isUserOperation)
            return;
        // 加载更多
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd)
            return;
        // Loads more when the last row is visible, the list has rows and not just header and
        // footer views, and the adapter is not empty; e.g. 20 rows plus the footer give 21 items,
        // and first 15 with 6 visible gives 21 >= 21, so the next page is asked for. The footer
        // state check above blocks a second request while one runs and after the last page.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean result = false;
        switch (request.getId()) {
            case LIST_BUILDING_REQUEST_ID:
                // Server buildings are appended after the fixed all and own-published entries, so
                // those stay first in the picker.
                ListLeaseBuildingsResponse buildingsResponse = ((EntryListLeaseBuildingsRestResponse) response).getResponse();
                if (buildingsResponse != null) {
                    if(CollectionUtils.isNotEmpty(buildingsResponse.getLeaseBuildingDTOs())){
                        leaseBuildingDTOs.addAll(buildingsResponse.getLeaseBuildingDTOs());
                    }
                }
                result = true;
                break;
            case LIST_FOR_RENTS_REQUEST_ID:
                // The request's own command shows whether it asked for the first page; a null
                // anchor clears the old rows, so a first page never adds to an older list.
                ListBuildingForRentCommand cmd = (ListBuildingForRentCommand) request.getCommand();
                if (cmd.getPageAnchor() == null) {
                    mDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                }
                ListBuildingForRentResponse rsp = ((EntryListForRentsRestResponse) response).getResponse();
                if (rsp != null) {
                    List<BuildingForRentDTO> buildingList = rsp.getDtos();
                    if (CollectionUtils.isNotEmpty(buildingList)) {
                        mDTOs.addAll(buildingList);
                        mAdapter.notifyDataSetChanged();
                        // The next anchor is stored only when the page has rows; a null anchor
                        // marks the last page and sets the footer to TheEnd, which stops onScroll
                        // from loading more. An empty page leaves mPageAnchor as it was.
                        mPageAnchor = rsp.getNextPageAnchor();
                        if (mPageAnchor != null) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        } else {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    }
                }
                // Success when more pages remain; otherwise the empty scene is shown only if the
                // adapter has no rows, e.g. a first page with no rows and no anchor gives EMPTY.
                if(mPageAnchor != null){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }else {
                    if(mAdapter.getCount() == 0){
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }
                }
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Only list request errors are handled, by setting the footer to Error; any other request
        // returns false.
        boolean result = false;
        switch (request.getId()) {
            case LIST_FOR_RENTS_REQUEST_ID:
                mLoadingFooter.setState(LoadingFooter.State.Error);
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The footer follows the list request state: RUNNING sets Loading, which blocks onScroll,
        // and DONE or INVALID set Idle.
        if (request.getId() != LIST_FOR_RENTS_REQUEST_ID)
            return;
        switch (state) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case DONE:
            case INVALID:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the trimmed text; text that is not a number gives null, so bad input acts as no
     * bound, e.g. " 12.5 " gives 12.5 and "abc" gives null.
     */
    private static BigDecimal parseDecimal(EditText editText) {
        try {
            return new BigDecimal(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Handles the picker, filter and publish buttons set in initViews and initListener.
     */
    MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onClickImpl(View v) {
            switch (v.getId()) {
                case R.id.project_filter_container:
                    // 首次点击时创建楼栋选择弹窗
                    if (mSectionSelectView == null) {
                        mSectionSelectView = new SectionSelectView(getActivity(), leaseBuildingDTOs, mRefreshSectionListener);
                        mPopupWindow = new PopupWindow(mSectionSelectView.getView(), LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        // A background drawable lets the popup close on outside touch and back on
                        // older platform versions.
                        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }
                    // Each click toggles the picker between open and closed.
                    if (mSectionSelectView.isExpand()) {
                        collapse();
                    } else {
                        expand();
                    }
                    break;
                case R.id.filter_container:
                    // The divider is hidden while the filter form is open; the form's dismiss
                    // listener shows it again, and INVISIBLE keeps it in layout as the popup
                    // anchor.
                    if (mDivider.getVisibility() == View.VISIBLE)
                        mDivider.setVisibility(View.INVISIBLE);
                    showSearchWindow();
                    break;
                case R.id.publish_lease_info_container:
                    // More than one entry means the list holds something besides the all entry,
                    // and then the list is passed to the publish screen; otherwise null is passed.
                    if(leaseBuildingDTOs!=null && leaseBuildingDTOs.size()>1){
                        PublishLeasePromotionActivity.actionActivity(getActivity(),(Serializable) leaseBuildingDTOs);
                    }else {
                        PublishLeasePromotionActivity.actionActivity(getActivity(), null);
                    }
                    break;
                default:
                    break;
            }
        }

        private void showSearchWindow() {
            String content;

            // The notice dialog is shown only when both the area search and rent amount flags are
            // FALSE; a null flag on either side opens the filter form.
            if(mAreaSearchFlag != null && mAreaSearchFlag.byteValue() == TrueOrFalseFlag.FALSE.getCode()
                    && mRentAmountFlag != null && mRentAmountFlag.byteValue() == TrueOrFalseFlag.FALSE.getCode()){
                content = "未开启相关配置";
            }else {
                content = null;
            }
            if(content != null){

                // 点击确定关闭对话框，返回键不可关闭
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage(content)
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(false)
                        .show();

            }else {

                // The form is built once; its views and listeners are kept in fields, so later
                // opens show the earlier input again.
                if (mFilterPopupWindow == null) {
                    int width = LinearLayout.LayoutParams.MATCH_PARENT;
                    int height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.search_popup_layout, null);
                    tvNoLimitArea = (CheckBox) contentView.findViewById(R.id.tv_no_limit_area);
                    tvNoLimitPrice = (CheckBox) contentView.findViewById(R.id.tv_no_limit_price);
                    etMinimumArea = (EditText) contentView.findViewById(R.id.et_minimum_area);
                    etMaximumArea = (EditText) contentView.findViewById(R.id.et_maximum_area);
                    etLowestPrice = (EditText) contentView.findViewById(R.id.et_lowest_price);
                    etHighestPrice = (EditText) contentView.findViewById(R.id.et_highest_price);

                    tvNoLimitArea.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onClickImpl(View v) {
                            // The checkbox has already toggled when this runs; the area bounds and
                            // texts are cleared on both check and uncheck, and the fields are
                            // enabled only when the box is unchecked.
                            minimumArea = null;
                            maximumArea = null;
                            etMinimumArea.setText("");
                            etMaximumArea.setText("");
                            if (tvNoLimitArea.isChecked()) {
                                etMinimumArea.setEnabled(false);
                                etMaximumArea.setEnabled(false);
                            } else {
                                etMinimumArea.setEnabled(true);
                                etMaximumArea.setEnabled(true);
                            }
                        }
                    });

                    tvNoLimitPrice.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onClickImpl(View v) {
                            // Same rule as the area checkbox, for the price bounds and fields.
                            lowestPrice = null;
                            highestPrice = null;
                            etLowestPrice.setText("");
                            etHighestPrice.setText("");
                            if (tvNoLimitPrice.isChecked()) {
                                etLowestPrice.setEnabled(false);
                                etHighestPrice.setEnabled(false);
                            } else {
                                etLowestPrice.setEnabled(true);
                                etHighestPrice.setEnabled(true);
                            }
                        }
                    });

                    View resetTextView = contentView.findViewById(R.id.tv_reset);
                    resetTextView.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onClickImpl(View v) {
                            // Reset clears bounds, checkboxes and fields but sends no request;
                            // only confirm queries again.
                            minimumArea = null;
                            maximumArea = null;
                            lowestPrice = null;
                            highestPrice = null;
                            tvNoLimitArea.setChecked(false);
                            tvNoLimitPrice.setChecked(false);
                            etMinimumArea.setText("");
                            etMinimumArea.setEnabled(true);
                            etMaximumArea.setText("");
                            etMaximumArea.setEnabled(true);
                            etLowestPrice.setText("");
                            etLowestPrice.setEnabled(true);
                            etHighestPrice.setText("");
                            etHighestPrice.setEnabled(true);
                        }
                    });

                    View confirmTextView = contentView.findViewById(R.id.tv_comfirm);
                    confirmTextView.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onClickImpl(View v) {
                            // When no-limit is checked the bounds keep the null set by the
                            // checkbox click; empty fields give null and text is parsed with
                            // parseDecimal.
                            if (!tvNoLimitArea.isChecked()) {
                                if (!TextUtils.isEmpty(etMinimumArea.getText().toString())) {
                                    minimumArea = parseDecimal(etMinimumArea);
                                } else {
                                    minimumArea = null;
                                }
                                if (!TextUtils.isEmpty(etMaximumArea.getText().toString())) {
                                    maximumArea = parseDecimal(etMaximumArea);
                                } else {
                                    maximumArea = null;
                                }
                            }
                            if (!tvNoLimitPrice.isChecked()) {
                                if (!TextUtils.isEmpty(etLowestPrice.getText().toString())) {
                                    lowestPrice = parseDecimal(etLowestPrice);
                                } else {
                                    lowestPrice = null;
                                }
                                if (!TextUtils.isEmpty(etHighestPrice.getText().toString())) {
                                    highestPrice = parseDecimal(etHighestPrice);
                                } else {
                                    highestPrice = null;
                                }
                            }

                            // The filter label turns orange when any bound is set and grey
                            // otherwise; e.g. area unlimited and a lowest price of 100 gives
                            // orange, while everything empty gives grey.
                            if (!tvNoLimitArea.isChecked()) {
                                if (minimumArea == null && maximumArea == null && lowestPrice == null && highestPrice == null) {
                                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                                } else {
                                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
                                }
                            } else {
                                if (!tvNoLimitPrice.isChecked()) {
                                    if (lowestPrice == null && highestPrice == null) {
                                        mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                                    } else {
                                        mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
                                    }
                                } else {
                                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                                }
                            }

                            // Confirm starts again from the first page with the new bounds,
                            // clearing the shown rows before the request.
                            mFilterPopupWindow.dismiss();
                            mPageAnchor = null;
                            mDTOs.clear();
                            mAdapter.notifyDataSetChanged();
                            listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId);
                        }
                    });

                    mFilterPopupWindow = new PopupWindow(contentView, width, height, true);
                    mFilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    mFilterPopupWindow.setTouchable(true);
                    // INPUT_METHOD_NEEDED lets the soft keyboard open for the edit fields inside
                    // this focusable popup.
                    mFilterPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mDivider.setVisibility(View.VISIBLE);
                        }
                    });
                }
                mFilterPopupWindow.showAsDropDown(mDivider);
            }
        }
    };

    /**
     * Called by the picker with the chosen entry; the entry name decides which id is set, and the
     * list is then reloaded from the first page.
     */
    SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<LeaseBuildingDTO>() {
        @Override
        public void refresh(LeaseBuildingDTO leaseBuildingDTO, LeaseBuildingDTO child) {
            collapse();

            mTvProject.setText(leaseBuildingDTO.getName());
            // The all entry clears both ids, the own-published entry sets userId from the cached
            // user, and any other entry sets buildingId from the entry id.
            if ("全部".equals(leaseBuildingDTO.getName())) {
                userId = null;
                buildingId = null;
            }else  if ("我发布的".equals(leaseBuildingDTO.getName())) {
                userId = UserCacheSupport.get(getContext()).getId();
            } else {

                buildingId = leaseBuildingDTO.getId();
            }

            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
            listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId);
        }
    };

    @Override
    public void onUiSceneRetry() {
        mPageAnchor = null;
        mDTOs.clear();
        mAdapter.notifyDataSetChanged();
        listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId);
    }
    /**
     * On the rent list sync action, clears the picker ids and the page anchor, keeps the area and
     * price bounds, and reloads from the first page.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.taltevo.android.oa.localaction.sync_rent_list".equals(intent.getAction())) {
                mPageAnchor = null;
                userId = null;
                buildingId = null;
                mDTOs.clear();
                mAdapter.notifyDataSetChanged();
                listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId);
            }

        }
    };
}
