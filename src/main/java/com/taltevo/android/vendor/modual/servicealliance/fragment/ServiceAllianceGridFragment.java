/*
 * Shows one service-alliance screen: a banner and description on top, then a grid of
 * sub-categories; tapping a category either opens a single enterprise's detail or a category
 * screen. Arguments are read in onCreate; the views, the request handler, the click listener and
 * the first load are set up in onViewCreated, in that order. Every response goes through
 * onRequestComplete, which dispatches on the request id: the detail response (id 1) fills the
 * header and then requests the category list (id 2), and a grid tap requests the enterprise list
 * whose response (id 3) decides where to navigate.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.CategoryAdapter;
import com.taltevo.android.vendor.modual.servicealliance.widget.ExpandableTextView;
import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.yellowPage.GetServiceAllianceRestResponse;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Needs its arguments bundle to carry the category type and parent id, as both factory methods
 * below put them.
 */
public class ServiceAllianceGridFragment extends BaseFragment {
    /**
     * Bundle keys shared by the two factory methods and parseArguments, so all three must keep
     * using the same constants.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";

    private FrameLayout mTopLayout;
    private NetworkImageView mBanner;
    private ExpandableTextView mExpandableDesc;
    private TextView mDesc;
    private GridView mGridView;

    /**
     * Created in initHandler; loadData and the grid click call it directly, so it must exist
     * before either runs.
     */
    ServiceAllianceHandler mHandler;
    UiSceneView mUiSceneView;

    /**
     * Both fall back to 0 when the bundle is missing or lacks the key.
     */
    long type;
    long parentId;

    /**
     * Holds the last tapped category; the id 3 branch reads it to open the category screen, so it
     * stays null until a tap.
     */
    ServiceAllianceCategoryDTO mServiceAllianceCategoryDTO;

    /**
     * The adapter keeps this same list instance, so it is refilled in place and never reassigned.
     */
    private ArrayList<ServiceAllianceCategoryDTO> mData = new ArrayList<>();
    private CategoryAdapter mCategoryAdapter;

    public ServiceAllianceGridFragment() {
    }

    /**
     * Unlike newInstance, this also passes a "displayName" entry and opens the fragment through
     * FragmentLaunch instead of returning it.
     */
    public static void actionActivity(Context context, String name, long type, long parentId){
        Bundle bundle = new Bundle();
        bundle.putString("displayName" ,name);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceGridFragment.class.getName(), bundle);
    }

    public static ServiceAllianceGridFragment newInstance(long type, long parentId) {
        ServiceAllianceGridFragment fragment = new ServiceAllianceGridFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so it only reads arguments and sets the title.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_alliance, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: loadData uses mHandler, and its offline branch uses mUiSceneView, so
        // initView and initHandler must both run first.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initHandler();
        initListener();
        loadData();
    }

    /**
     * Routes the handler's outgoing requests to executeRequest, cancels requests directly, sends
     * completed responses to onRequestComplete and switches the screen to the failed scene on
     * errors.
     */
    private void initHandler() {
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

                // Progress is only shown for the enterprise list request (id 3)
                switch (state) {
                    case RUNNING:
                        if (request.getId() == 3) {
                            showProgress();
                        }
                        break;
                    // DONE and QUIT both hide the progress shown at RUNNING, so the indicator is
                    // cleared however the request ends.
                    case DONE:
                        if (request.getId() == 3) {
                            hideProgress();
                        }
                        break;
                    case QUIT:
                        if (request.getId() == 3) {
                            hideProgress();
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
                // Any failing request, including an enterprise list fetched after a tap, replaces
                // the whole screen with the failed scene.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener callback, Intent intent, int requestCode) {

            }
        };
    }

    private void parseArguments() {

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            type = bundle.getLong(KEY_TYPE, 0);
            parentId = bundle.getLong(KEY_CATEGORY_PARENT_ID, 0);
        }

        // mActionBarTitle is inherited; when it is empty the title falls back to the service
        // alliance string resource.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.service_alliance);
        } else {
            setTitle(mActionBarTitle);
        }
    }

    private void initView() {
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mBanner = (NetworkImageView) findViewById(R.id.iv_enterprise_photo);
        mExpandableDesc = (ExpandableTextView) findViewById(R.id.expand_text_view);
        mDesc = (TextView) findViewById(R.id.desc);
        mGridView = (GridView) findViewById(R.id.grid_view);
        mGridView.setFocusable(false);
        mGridView.setFocusableInTouchMode(false);
        // The adapter wraps mData itself, which is why onRequestComplete can refresh the grid by
        // refilling that list.
        mCategoryAdapter = new CategoryAdapter(mData);
        mGridView.setAdapter(mCategoryAdapter);
        // The scene view wraps the container view, and its own view is added to the top layout to
        // overlay loading, empty and failure states.
        mUiSceneView = new UiSceneView(getActivity(), findViewById(R.id.container));
        mUiSceneView.setFailedMsg("数据加载失败");
        mTopLayout.addView(mUiSceneView.getView());
    }

    private void initListener() {

        mGridView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Kept in a field because navigation happens later, when the id 3 response
                // arrives.
                mServiceAllianceCategoryDTO = (ServiceAllianceCategoryDTO) parent.getItemAtPosition(position);
                mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community",
                        parentId, mServiceAllianceCategoryDTO.getId(), type, null, 2);
            }
        });
    }

    private void loadData() {
        // Connectivity is checked only here; when offline, no request is sent and the
        // network-unavailable scene is shown.
        if(TaltevoApp.getNetHelper().isConnected()) {
            mHandler.getYellowPageTopic(type);
        }else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Each cast below relies on the request id matching its response type, and ids without a case
     * are ignored.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // Service alliance detail (banner and description)
            case 1:
                // A null detail hides the banner and both description views, but the category list
                // is still requested below.
                ServiceAllianceDTO enterpriseDetailDTO = ((GetServiceAllianceRestResponse) response).getResponse();
                if (enterpriseDetailDTO != null) {
                    String posterUrl = enterpriseDetailDTO.getPosterUrl();
                    String description = enterpriseDetailDTO.getDescription();

                    if (!Utils.isNullString(posterUrl)) {
                        RequestManager.applyPortrait(mBanner, posterUrl);
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }

                    if (!Utils.isNullString(description)) {
                        // A descriptionHeight equal to the FALSE code selects the plain text view;
                        // a null or any other value selects the expandable view, so a missing
                        // height gives the expandable one.
                        if (enterpriseDetailDTO.getDescriptionHeight() != null
                                && enterpriseDetailDTO.getDescriptionHeight().intValue() == TrueOrFalseFlag.FALSE.getCode()){
                            mDesc.setText(description);
                            mDesc.setVisibility(View.VISIBLE);
                            mExpandableDesc.setVisibility(View.GONE);
                        }else {
                            mExpandableDesc.setText(description);
                            mExpandableDesc.setVisibility(View.VISIBLE);
                            mDesc.setVisibility(View.GONE);
                        }

                    } else {
                        mExpandableDesc.setVisibility(View.GONE);
                        mDesc.setVisibility(View.GONE);
                    }
                } else {
                    mBanner.setVisibility(View.GONE);
                    mExpandableDesc.setVisibility(View.GONE);
                    mDesc.setVisibility(View.GONE);
                }

                // The grid is only loaded after the detail response, so the two requests run one
                // after the other, never together.
                mHandler.listCategories(parentId, "community", EntityHelper.getCurrentCommunityId());
                break;

            // Category list
            case 2:
                List<ServiceAllianceCategoryDTO> list = ((ListServiceAllianceCategoriesRestResponse) response).getResponse();
                // A null or empty list shows the empty scene and leaves mData as it was.
                if (CollectionUtils.isNotEmpty(list)) {
                    // The adapter was built on this same list, so replacing its contents here and
                    // notifying is enough to refresh the grid.
                    mData.clear();
                    mData.addAll(list);
                    mCategoryAdapter.notifyDataSetChanged();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                break;

            // Enterprise list of the clicked category
            case 3:
                ServiceAllianceListResponse serviceAllianceListResponse = ((ListServiceAllianceEnterpriseRestResponse) response).getResponse();

                // A null body leaves the screen unchanged and opens nothing.
                if (serviceAllianceListResponse == null) {
                    break;
                }

                // With skip type 1 and a single enterprise, open its detail directly
                if (serviceAllianceListResponse.getSkipType() != null
                        && serviceAllianceListResponse.getSkipType() == 1 && CollectionUtils.isNotEmpty(serviceAllianceListResponse.getDtos())) {
                    if (serviceAllianceListResponse.getDtos().size() == 1) {

                        ServiceAllianceDTO dto = serviceAllianceListResponse.getDtos().get(0);
                        // The enterprise is passed to the detail screen as a JSON string.
                        String json = GsonHelper.toJson(dto);
                        ServiceAllianceDetailFragment.actionActivity(getContext(), json, type);
                        return;
                    }
                }
                // Uses the category stored at the tap, passing along its id, parent id, name and
                // display mode with the current type.
                ServiceAllianceCategoryFragment.actionActivity(getContext(), mServiceAllianceCategoryDTO.getId(),
                        mServiceAllianceCategoryDTO.getParentId() , type, mServiceAllianceCategoryDTO.getName(), mServiceAllianceCategoryDTO.getDisplayMode());
                break;
        }
    }

}
