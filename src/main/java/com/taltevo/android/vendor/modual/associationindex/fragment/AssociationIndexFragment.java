/*
 * Home screen with one tab per launch pad item, shown for an item location and group in the
 * current scene. Once the view exists, the content container is wrapped in a UiSceneView whose
 * panel is added to the root FrameLayout, and loadData requests the items. The response's
 * categories are flattened into one list in order. An empty list shows the empty scene; otherwise
 * showTabs gives the ViewPager an AssociationIndexAdapter and gives each tab a custom view with
 * its name and an icon that swaps between a normal and a selected URL. A request error shows the
 * failed scene, a QUIT state shows no network, and a tap on either runs loadData again.
 */
package com.taltevo.android.vendor.modual.associationindex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.business.rest.GetAllCategryItemsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.associationindex.adapter.AssociationIndexAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.CategryItemDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The association home (route association/main): the launch pad items of its location in the current scene
 * (/ui/launchpad/getAllCategryItemsByScene; extras "itemLocation", default "/association", and "itemGroup", default
 * "Default") as tabs with their icons, each page built by FragmentActionController from the item's action.
 */
public class AssociationIndexFragment extends BaseFragment implements RestCallback, UiSceneView.OnUiSceneRetryListener {
    /**
     * Argument keys read in onCreate; an argument that Utils.isNullString rejects leaves the
     * matching default in place.
     */
    private static final String KEY_ITEM_LOCATION = "itemLocation";
    private static final String KEY_ITEM_GROUP = "itemGroup";
    private static final String DEFAULT_ITEM_LOCATION = "/association";
    private static final String DEFAULT_ITEM_GROUP = "Default";

    private String mItemLocation = DEFAULT_ITEM_LOCATION;
    private String mItemGroup = DEFAULT_ITEM_GROUP;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private UiSceneView mUiSceneView;

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, AssociationIndexFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (!Utils.isNullString(args.getString(KEY_ITEM_LOCATION))) {
                mItemLocation = args.getString(KEY_ITEM_LOCATION);
            }
            if (!Utils.isNullString(args.getString(KEY_ITEM_GROUP))) {
                mItemGroup = args.getString(KEY_ITEM_GROUP);
            }
        }
        // The title is set only when mActionBarTitle holds a value.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_association_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The content container is what the scene view hides and shows; the tab layout and pager
        // within it stay invisible until LOADING_SUCCESS.
        mUiSceneView = new UiSceneView(getActivity(), view.findViewById(R.id.content_container));
        mUiSceneView.setOnRetryListener(this);
        ((FrameLayout) view.findViewById(R.id.frame_root)).addView(mUiSceneView.getView());
        // loadData calls updateUIStatus, so it has to run after mUiSceneView is built.
        loadData();
    }

    private void loadData() {
        // LOADING shows without delay, so the content is hidden while the request runs.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setItemLocation(mItemLocation);
        cmd.setItemGroup(mItemGroup);
        GetAllCategryItemsBySceneRequest request = new GetAllCategryItemsBySceneRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onUiSceneRetry() {
        // Reached only from the failed or no-network panel, and repeats the whole request with the
        // same location and group.
        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<LaunchPadItemDTO> items = new ArrayList<>();
        // Only GetAllCategryItemsBySceneRequest uses this callback, so the cast matches; a null
        // category list ends as an empty item list.
        List<CategryItemDTO> categories = ((LaunchpadGetAllCategryItemsBySceneRestResponse) response).getResponse();
        if (categories != null) {
            for (CategryItemDTO category : categories) {
                // Null categories and null item lists are skipped; for example, categories with 3,
                // null and 2 items give 5 tabs in that order.
                if (category != null && category.getLaunchPadItems() != null) {
                    items.addAll(category.getLaunchPadItems());
                }
            }
        }
        // EMPTY appears after the scene view's delay; the content is already hidden by the LOADING
        // shown earlier.
        if (items.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            return true;
        }
        showTabs(items);
        // The tabs are filled before the content is made visible.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    private void showTabs(List<LaunchPadItemDTO> items) {
        mViewPager.setAdapter(new AssociationIndexAdapter(getChildFragmentManager(), items));
        // A limit equal to the item count keeps every page alive once built; for example, 6 items
        // give a limit of 6.
        mViewPager.setOffscreenPageLimit(items.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // Five or more tabs scroll; four or fewer share the bar's width.
        mTabLayout.setTabMode(items.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final List<TabItem> tabItems = AssociationUtils.wrap(items);
        for (TabItem tabItem : tabItems) {
            TabLayout.Tab tab = mTabLayout.getTabAt(tabItem.getPosition());
            View view = inflater.inflate(R.layout.list_item_association_tab, mTabLayout, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(tabItem.getName());
            tab.setCustomView(view);
            // The selection listener is added only after this loop, so each tab's first icon
            // follows its current selection state.
            showIcon(tab, tabItem, tab.isSelected());
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position indexes tabItems, so that list must follow the same order as
                // the tabs.
                showIcon(tab, tabItems.get(tab.getPosition()), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                showIcon(tab, tabItems.get(tab.getPosition()), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The tab's icon in its selected or normal look; a tab without icons shows its name alone.
     */
    private static void showIcon(TabLayout.Tab tab, TabItem item, boolean selected) {
        NetworkImageView icon = (NetworkImageView) tab.getCustomView().findViewById(R.id.iv_icon);
        String url = selected ? item.getSelectedIconUrl() : item.getNormalIconUrl();
        // An empty URL hides the icon, leaving the name alone; otherwise RequestManager loads the
        // URL into the view.
        icon.setVisibility(Utils.isNullString(url) ? View.GONE : View.VISIBLE);
        if (!Utils.isNullString(url)) {
            RequestManager.applyPortrait(icon, url);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The failed scene appears after the delay and offers a tap that retries.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // No state other than QUIT changes the scene.
        if (state == RestRequestBase.RestState.QUIT) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }
}
