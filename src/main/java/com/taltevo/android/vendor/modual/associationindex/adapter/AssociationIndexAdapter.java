/*
 * Pager adapter that builds one fragment per launch pad item up front through
 * FragmentActionController and keeps them in a SparseArray keyed by position. The page count comes
 * from that array, and page titles come from each item's label. Only position 0 gets hasMenu
 * false; every later page gets true.
 */
package com.taltevo.android.vendor.modual.associationindex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.android.vendor.modual.associationindex.FragmentActionController;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

public class AssociationIndexAdapter extends FragmentPagerAdapter {

    private List<LaunchPadItemDTO> mLaunchPadItems = new ArrayList<>();
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    public AssociationIndexAdapter(FragmentManager fm, List<LaunchPadItemDTO> launchPadItemDTOs) {
        super(fm);

        // A null list leaves both collections empty, so the pager shows zero pages.
        if(launchPadItemDTOs == null){
            return;
        }else {
            // The caller's list is kept by reference, so later changes to it affect titles but not
            // the fragments already built.
            mLaunchPadItems = launchPadItemDTOs;
        }

        int i = 0;
        for(LaunchPadItemDTO dto : mLaunchPadItems){
            mFragments.put(i, FragmentActionController.newInstance(dto.getActionType(), dto.getActionData(), i != 0));
            i++;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id follows the prebuilt fragment instance rather than the position.
        return mFragments.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        // The same prebuilt instance is returned on every call; none is created here.
        return mFragments.get(position);
    }


    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mLaunchPadItems.get(position).getItemLabel();
    }
}
