/*
 * Builds the settling screen's tabs once, at construction, by walking the display orders and names
 * in step. Each known order becomes a fragment, and the name at the same index becomes that tab's
 * title. mFragments and mTitles stay parallel, so getItem and getPageTitle read the same position.
 * Their sizes never change after the constructor.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The settling tabs in the configured order: a LEASE_PROMOTION order gives the list for rent, a PARK_INTRODUCE
 * order the lease buildings; each tab is titled by the display name at the same position. Unknown orders give no
 * tab.
 */
public class EnterpriseSettledFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public EnterpriseSettledFragmentPagerAdapter(Context context, FragmentManager fm, String actionType, Byte rentAmountFlag,
                                                 Byte isLeaseIssuerFlag, Byte areaSearchFlag, ArrayList<String> displayNames,
                                                 ArrayList<Integer> displayOrders, Byte consultFlag) {
        super(fm);
        // The loop stops at the shorter list. With 3 orders and 2 names, only the first 2 orders
        // are looked at, and a name without an order is never used.
        for (int i = 0; i < displayOrders.size() && i < displayNames.size(); i++) {
            Integer order = displayOrders.get(i);
            // A null order is treated like an unknown one instead of failing when it is unboxed.
            LeasePromotionOrder type = order == null ? null : LeasePromotionOrder.fromType(order.byteValue());
            if (type == LeasePromotionOrder.LEASE_PROMOTION) {
                mFragments.add(ListForRentsFragment.newInstance(actionType, rentAmountFlag, isLeaseIssuerFlag, areaSearchFlag, consultFlag));
            } else if (type == LeasePromotionOrder.PARK_INTRODUCE) {
                mFragments.add(ApplySettledFragment.newInstance(consultFlag));
            } else {
                // Skipping here also skips the title, which keeps the two lists aligned. For
                // orders [LEASE_PROMOTION, an unknown code, PARK_INTRODUCE] and names [A, B, C],
                // the tabs are the rent list titled A and the buildings titled C.
                continue;
            }
            mTitles.add(displayNames.get(i));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
