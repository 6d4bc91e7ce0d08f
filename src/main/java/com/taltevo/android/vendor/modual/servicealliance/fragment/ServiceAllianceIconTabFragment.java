/*
 * Replaces the text tabs that ServiceAllianceTabFragment builds with custom views that show each
 * category's icon above its name. The request, the pager and the child pages all stay the
 * parent's. The parent calls onTabsShown after setupWithViewPager, so when the views are swapped
 * in, the tabs already exist and mCategories is already filled.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

/**
 * The service alliance as tabs that show each category's icon above its name; the pages are those of
 * ServiceAllianceTabFragment.
 */
public class ServiceAllianceIconTabFragment extends ServiceAllianceTabFragment {

    /**
     * Launches through FragmentLaunch with the same argument bundle the parent builds; only the
     * class name differs.
     */
    public static void actionActivity(Context context, String title, long type, long parentId) {
        FragmentLaunch.launch(context, ServiceAllianceIconTabFragment.class.getName(), arguments(title, type, parentId));
    }

    public static ServiceAllianceIconTabFragment newInstance(long type, long parentId) {
        ServiceAllianceIconTabFragment fragment = new ServiceAllianceIconTabFragment();
        fragment.setArguments(arguments(null, type, parentId));
        return fragment;
    }

    @Override
    protected void onTabsShown() {
        // Overrides the mode the parent just picked, so icon tabs scroll whatever the number of
        // categories.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The loop is bounded by both counts so neither the tabs nor the list is indexed past its
        // end. Inflating with the TabLayout as parent and attach set to false gives the view the
        // TabLayout's layout params, and setCustomView does the attaching.
        for (int i = 0; i < mTabLayout.getTabCount() && i < mCategories.size(); i++) {
            ServiceAllianceCategoryDTO category = mCategories.get(i);
            View tab = inflater.inflate(R.layout.list_item_service_alliance_icon_tab, mTabLayout, false);
            ((TextView) tab.findViewById(R.id.tv_name)).setText(category.getName());
            RequestManager.applyPortrait((NetworkImageView) tab.findViewById(R.id.iv_icon), category.getLogoUrl());
            mTabLayout.getTabAt(i).setCustomView(tab);
        }
    }
}
