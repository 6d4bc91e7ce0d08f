/*
 * Loads the child categories of one parent for the current community and shows them as tabs over a
 * ViewPager, one page per category. onViewCreated builds the views and the UiSceneView state
 * overlay, then calls initHandler and loadData in that order. The handler's onComplete fills the
 * shared mCategories, and showTabs builds the pager adapter from that list. The loading, empty,
 * failed and no-network states all go through mUiSceneView, whose retry calls loadData again.
 * Subclasses hook in through onTabsShown, reading mCategories and mTabLayout.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The service alliance as tabs: one tab per category of the parent (/yellowPage/listServiceAllianceCategories), each
 * page a ServiceAllianceTabChildFragment listing that category's enterprises in the category's display mode.
 */
public class ServiceAllianceTabFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener {
    /**
     * Argument keys; type and parentId are read into the fields and passed unchanged to every
     * child page.
     */
    protected static final String KEY_TYPE = "key_type";
    protected static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";

    protected long type;
    protected long parentId;
    /**
     * Shared with the pager adapter and with subclasses. onComplete replaces its whole contents
     * before showTabs sets a new adapter over it.
     */
    protected final List<ServiceAllianceCategoryDTO> mCategories = new ArrayList<>();

    protected TabLayout mTabLayout;
    private ViewPager mViewPager;
    private UiSceneView mUiSceneView;
    private ServiceAllianceHandler mHandler;

    public static void actionActivity(Context context, String title, long type, long parentId) {
        FragmentLaunch.launch(context, ServiceAllianceTabFragment.class.getName(), arguments(title, type, parentId));
    }

    public static ServiceAllianceTabFragment newInstance(long type, long parentId) {
        ServiceAllianceTabFragment fragment = new ServiceAllianceTabFragment();
        fragment.setArguments(arguments(null, type, parentId));
        return fragment;
    }

    /**
     * Builds the launch arguments. The title is stored under displayName only when it is non-null,
     * so newInstance, which passes null, stores no title at all.
     */
    protected static Bundle arguments(String title, long type, long parentId) {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("displayName", title);
        }
        bundle.putLong(KEY_TYPE, type);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getLong(KEY_TYPE, 0);
            parentId = args.getLong(KEY_CATEGORY_PARENT_ID, 0);
        }
        // When mActionBarTitle is empty, the service alliance string is used as the title.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.service_alliance);
        } else {
            setTitle(mActionBarTitle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The UiSceneView wraps the content container, and its view is added to the root frame so
        // its loading, empty and error scenes appear inside this fragment.
        mUiSceneView = new UiSceneView(getActivity(), view.findViewById(R.id.content_container));
        mUiSceneView.setOnRetryListener(this);
        ((FrameLayout) view.findViewById(R.id.frame_root)).addView(mUiSceneView.getView());
        // The handler must exist before loadData, which calls it.
        initHandler();
        loadData();
    }

    private void loadData() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        // Asks for the categories under parentId, scoped to the current community. The answer
        // arrives in the handler's onComplete or onError.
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
                // Only QUIT changes the scene here; the loading scene is otherwise ended by
                // onComplete or onError.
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
                // The cast relies on listCategories being the only request sent through this
                // handler.
                List<ServiceAllianceCategoryDTO> list = ((ListServiceAllianceCategoriesRestResponse) response).getResponse();
                mCategories.clear();
                if (list != null) {
                    mCategories.addAll(list);
                }
                // A null or empty list shows the empty scene and returns before showTabs. For
                // example, a parent with no child categories never gets tabs.
                if (mCategories.isEmpty()) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    return;
                }
                // The tabs are built before the success scene is shown, so the pager already has
                // its pages when it appears.
                showTabs();
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }
        };
    }

    private void showTabs() {
        // A FragmentStatePagerAdapter on the child fragment manager, so the pages belong to this
        // fragment and pages far from the current one are destroyed with only their saved state
        // kept.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return childFragment(mCategories.get(position));
            }

            @Override
            public int getCount() {
                return mCategories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mCategories.get(position).getName();
            }
        });
        // setupWithViewPager makes one tab per page, titled by getPageTitle, so the tabs follow
        // mCategories in order.
        mTabLayout.setupWithViewPager(mViewPager);
        // Up to four categories fill the width as fixed tabs; five or more scroll.
        mTabLayout.setTabMode(mCategories.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // Called after the tabs exist, so a subclass can replace their views here.
        onTabsShown();
    }

    /**
     * Called once the tabs of the categories are in place; the icon tabs dress them here.
     */
    protected void onTabsShown() {
    }

    /**
     * The page of a category: its enterprises in its display mode (LIST when it has none), with the apply button in
     * IMAGE_APPLY mode.
     */
    private Fragment childFragment(ServiceAllianceCategoryDTO category) {
        // A null display mode becomes LIST's code, and that code also decides the apply button
        // below.
        byte displayMode = category.getDisplayMode() == null ? ServiceAllianceCategoryDisplayMode.LIST.getCode() : category.getDisplayMode();
        Bundle args = new Bundle();
        args.putLong(ServiceAllianceTabChildFragment.KEY_PARENT_ID, parentId);
        // A missing category id is passed as 0.
        args.putLong(ServiceAllianceTabChildFragment.KEY_CATEGORY_ID, category.getId() == null ? 0 : category.getId());
        args.putLong(ServiceAllianceTabChildFragment.KEY_TYPE, type);
        args.putByte(ServiceAllianceTabChildFragment.KEY_DISPLAY_MODE, displayMode);
        // The button flag is true only when the mode, whether it came from the server or from the
        // LIST fallback, equals IMAGE_APPLY's code.
        args.putBoolean(ServiceAllianceTabChildFragment.KEY_IS_SHOW_BUTTON, displayMode == ServiceAllianceCategoryDisplayMode.IMAGE_APPLY.getCode());
        return ServiceAllianceTabChildFragment.newInstance(args);
    }
}
