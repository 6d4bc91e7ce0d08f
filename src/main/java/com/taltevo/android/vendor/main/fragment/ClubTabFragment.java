/*
 * Shows two tabs over one pager: the user's groups first, then all public groups. It reuses the
 * scrollable tab layout, and the tab strip takes its titles from the adapter. While its view
 * exists it listens for ClubLaunchpadShowEvent and then moves the pager back to the first tab.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The clubs page (an association's club tab): the user's clubs (ClubFragment) and all clubs (AllClubFragment) as two
 * tabs. ClubLaunchpadShowEvent brings the user's clubs to the front.
 */
public class ClubTabFragment extends BaseFragment {
    private static final String KEY_INDEX = "key_index";

    private ViewPager mPager;

    /**
     * index: whether the page is shown as a tab of an association's home.
     */
    public static ClubTabFragment newInstance(boolean index) {
        ClubTabFragment fragment = new ClubTabFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_scrollable_tab, container, false);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        // A FragmentPagerAdapter keeps both pages once made, so switching tabs does not reload
        // them.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the user's groups; any other position gives all groups.
                return position == 0 ? new ClubFragment() : new AllClubFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "我的俱乐部" : "全部俱乐部";
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(mPager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClubLaunchpadShowEvent event) {
        // The pager is null until the view is made.
        if (mPager != null) {
            mPager.setCurrentItem(0);
        }
    }
}
