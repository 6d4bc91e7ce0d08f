/*
 * Supplies a two-page pager of task lists for vehicle release: the constructor builds one
 * TaskFragment per page up front, each with its own argument Bundle, and the pager then hands them
 * out by position and labels them from the title array.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowOwnerType;
import com.taltevo.rest.parking.clearance.ParkingClearanceConst;

public class ReleaseTaskPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page titles by position; its length sets the page count, so it must stay in step with the
     * fragments added in the constructor.
     */
    private static final String[] TITLES = new String[]{"待办任务", "已办任务"};

    private final SparseArray<Fragment> fragments;

    public ReleaseTaskPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new SparseArray<>(2);

        Bundle args;

        args = new Bundle();
        // Both pages share caseStatus, moduleId and ownerType; only searchType differs, choosing
        // the to-do list here and the done list for page 1.
        args.putByte("searchType", FlowCaseSearchType.TODO_LIST.getCode());
        args.putByte("caseStatus", (byte) -1);
        args.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
        args.putString("ownerType", FlowOwnerType.PARKING.getCode());
        fragments.append(0, TaskFragment.newInstance(args));

        args = new Bundle();
        args.putByte("searchType", FlowCaseSearchType.DONE_LIST.getCode());
        args.putByte("caseStatus", (byte) -1);
        args.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
        args.putString("ownerType", FlowOwnerType.PARKING.getCode());
        fragments.append(1, TaskFragment.newInstance(args));
    }

    @Override
    public Fragment getItem(int position) {
        // For a position other than 0 or 1 this returns null, since SparseArray.get yields null
        // for a missing key.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the two titles throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
