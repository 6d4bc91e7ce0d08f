/*
 * Shows a tab strip over a view pager whose pages are built from the values
 * EnterpriseSettledBaseFragment passes in. newInstance packs the rent type, Byte flags and display
 * lists into the arguments bundle. onCreateView unpacks them under the same keys, hands them to
 * the pager adapter together with the child fragment manager, and then binds the tabs to the
 * pager.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.EnterpriseSettledFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 根据flag显示出租里表和出租对象列表详情。
 */

public class EnterpriseSettledFragment extends BaseFragment {
    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;
    private EnterpriseSettledFragmentPagerAdapter mViewPagerAdapter;

    public EnterpriseSettledFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment EnterpriseSettledFragment.
     */
    public static Fragment newInstance(String param1, Byte rentAmountFlag, Byte isLeaseIssuerFlag, Byte areaSearchFlag, ArrayList<String> displayNames, ArrayList<Integer> displayOrders, Byte consultFlag) {
        Fragment fragment = new EnterpriseSettledFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView. The Byte flags go in as
        // Serializable values because Bundle has no boxed-Byte setter.
        args.putString("rentType", param1);
        args.putSerializable("rentAmountFlag", rentAmountFlag);
        args.putSerializable("isLeaseIssuerFlag", isLeaseIssuerFlag);
        args.putSerializable("areaSearchFlag", areaSearchFlag);
        args.putStringArrayList("displayNames", displayNames);
        args.putIntegerArrayList("displayOrders", displayOrders);
        args.putSerializable("consultFlag", consultFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_enterprisesettled, container, false);

        mTabs = (ServicePagerHelper)view.findViewById(R.id.tabs);
        mViewPager = (ViewPager)view.findViewById(R.id.view_pager);

        // Requires arguments set through newInstance; a fragment created without them would fail
        // on the first read below.
        Bundle args = getArguments();
        String actionType = args.getString("rentType");
        Byte rentAmountFlag = (Byte) args.getSerializable("rentAmountFlag");
        Byte isLeaseIssuerFlag = (Byte) args.getSerializable("isLeaseIssuerFlag");
        Byte areaSearchFlag = (Byte) args.getSerializable("areaSearchFlag");
        ArrayList<String> displayNames = args.getStringArrayList("displayNames");
        ArrayList<Integer> displayOrders = args.getIntegerArrayList("displayOrders");
        Byte consultFlag = (Byte) args.getSerializable("consultFlag");

        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        mViewPagerAdapter = new EnterpriseSettledFragmentPagerAdapter(getContext(), getChildFragmentManager(), actionType, rentAmountFlag, isLeaseIssuerFlag, areaSearchFlag, displayNames, displayOrders, consultFlag);
        mViewPager.setAdapter(mViewPagerAdapter);

        // Stretches the tabs across the full width, then binds them after the adapter is set so
        // the titles come from it.
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);

        return view;
    }
}
