/*
 * Supplies a ViewPager with four order-record tabs: valid orders, to be paid, finished and
 * cancelled. The constructor builds one OrderRecordFragment per tab up front. Each fragment gets
 * the organization id and the BillQueryStatus code for its tab, and is stored by tab position.
 * getItem, getCount and getPageTitle then read that array and TITLES by position, so the two must
 * keep the same order and size.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;
import com.taltevo.rest.rentalv2.BillQueryStatus;

public class ReservationRecordAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by tab position 0 to 3; SparseArray.get returns null for any other key.
     */
    private final SparseArray<Fragment> fragments;

    private static final int FRAGMENT_VALID_ORDER = 0;  // 有效订单
    private static final int FRAGMENT_TO_BE_PAID = 1;   // 待支付
    private static final int FRAGMENT_END_ORDER = 2;    // 已结束
    private static final int FRAGMENT_CANCELED_ORDER = 3;   // 已取消

    /**
     * Index order must match the position constants above; getCount uses this length, so adding a
     * tab needs both a title here and a fragment in the constructor.
     */
    private static final String[] TITLES = new String[]{"有效订单", "待支付", "已结束", "已取消"};

    public ReservationRecordAdapter(FragmentManager fm, Long organizationId) {
        super(fm);

        fragments = new SparseArray<>(4);

        Fragment validFragment;
        validFragment = OrderRecordFragment.newInstance(BillQueryStatus.VALID.getCode(), organizationId);
        fragments.append(FRAGMENT_VALID_ORDER, validFragment);

        Fragment toBePaidFragment;
        toBePaidFragment = OrderRecordFragment.newInstance(BillQueryStatus.UNPAY.getCode(), organizationId);
        fragments.append(FRAGMENT_TO_BE_PAID, toBePaidFragment);

        Fragment endOrderFragment;
        endOrderFragment = OrderRecordFragment.newInstance(BillQueryStatus.FINISHED.getCode(), organizationId);
        fragments.append(FRAGMENT_END_ORDER, endOrderFragment);

        Fragment canceledFragment;
        canceledFragment = OrderRecordFragment.newInstance(BillQueryStatus.CANCELED.getCode(), organizationId);
        fragments.append(FRAGMENT_CANCELED_ORDER, canceledFragment);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
        // position yet, so the prebuilt instance is used the first time its tab is shown.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }

}
