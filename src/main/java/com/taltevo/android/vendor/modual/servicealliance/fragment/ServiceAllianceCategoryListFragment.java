/*
 * Shows the child categories of one parent in a ListView wrapped by a UiSceneView, which switches
 * between loading, empty, failed, network-unavailable and loaded states. onViewCreated builds the
 * adapter over mData, creates the handler and starts the request; the handler's onComplete
 * replaces mData's contents and sets the scene. A retry from the scene view repeats loadData. Type
 * and parent id come from the bundle built by arguments(), and both go on to the category page
 * that a tapped row opens.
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
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.CategoryAdapter;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The service alliance as a list of its categories (/yellowPage/listServiceAllianceCategories); a row opens the
 * category's enterprises (ServiceAllianceCategoryFragment) in the category's display mode.
 */
public class ServiceAllianceCategoryListFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener {
    /**
     * Argument keys shared by actionActivity and newInstance through arguments().
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";

    /**
     * Stays 0 when no arguments were set.
     */
    private long type;
    private long parentId;
    /**
     * One list for the fragment's whole life; the adapter holds it, so it is cleared and refilled
     * but never replaced.
     */
    private final List<ServiceAllianceCategoryDTO> mData = new ArrayList<>();
    private CategoryAdapter mAdapter;
    private UiSceneView mUiSceneView;
    private ServiceAllianceHandler mHandler;

    public static void actionActivity(Context context, String title, long type, long parentId) {
        // Builds the same two arguments as newInstance, plus the title under "displayName".
        Bundle bundle = arguments(type, parentId);
        bundle.putString("displayName", title);
        FragmentLaunch.launch(context, ServiceAllianceCategoryListFragment.class.getName(), bundle);
    }

    public static ServiceAllianceCategoryListFragment newInstance(long type, long parentId) {
        ServiceAllianceCategoryListFragment fragment = new ServiceAllianceCategoryListFragment();
        fragment.setArguments(arguments(type, parentId));
        return fragment;
    }

    private static Bundle arguments(long type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TYPE, type);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each value defaults to 0 when its key is missing.
            type = args.getLong(KEY_TYPE, 0);
            parentId = args.getLong(KEY_CATEGORY_PARENT_ID, 0);
        }
        // Falls back to the generic service alliance title when no title text is set.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.service_alliance);
        } else {
            setTitle(mActionBarTitle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_category_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        mAdapter = new CategoryAdapter(mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item comes from the adapter's data, so it is the category shown in the
                // tapped row.
                ServiceAllianceCategoryDTO dto = (ServiceAllianceCategoryDTO) parent.getItemAtPosition(position);
                // A category without a display mode opens as a list.
                byte displayMode = dto.getDisplayMode() == null ? ServiceAllianceCategoryDisplayMode.LIST.getCode() : dto.getDisplayMode();
                // A null category id is sent as 0; this page's parentId and type go along
                // unchanged.
                ServiceAllianceCategoryFragment.actionActivity(getContext(), dto.getId() == null ? 0 : dto.getId(), parentId, type,
                        dto.getName(), displayMode);
            }
        });
        // The scene view wraps the list and is added to frame_root, and it has to exist before
        // loadData sets it to LOADING.
        mUiSceneView = new UiSceneView(getActivity(), listView);
        mUiSceneView.setOnRetryListener(this);
        ((FrameLayout) view.findViewById(R.id.frame_root)).addView(mUiSceneView.getView());
        // The handler must exist before loadData, which sends its request through it.
        initHandler();
        loadData();
    }

    private void loadData() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        // Asks for the parent's categories in the current community; the result returns through
        // onComplete or onError below.
        mHandler.listCategories(parentId, "community", EntityHelper.getCurrentCommunityId());
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }

    private void initHandler() {
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only QUIT changes the scene, to NETWORK_UNAVAILABLE; every other state is
                // ignored.
                if (state == RestRequestBase.RestState.QUIT) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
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

            // Left empty, since the scene view's LOADING state is what shows progress on this
            // page.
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
                // This handler only ever sends listCategories here, so each completed response is
                // cast to that type.
                List<ServiceAllianceCategoryDTO> list = ((ListServiceAllianceCategoriesRestResponse) response).getResponse();
                // Clearing before adding makes a retry replace the rows instead of appending; a
                // null list leaves mData empty, which then shows the EMPTY scene.
                mData.clear();
                if (list != null) {
                    mData.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                mUiSceneView.updateUIStatus(mData.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Any error shows the failed scene, from which a retry calls loadData again.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }
        };
    }
}
