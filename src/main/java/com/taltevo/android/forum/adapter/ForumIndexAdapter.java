/*
 * Supplies a pager with one fragment per launch-pad item, building every fragment up front in the
 * constructor and caching it by position in a sparse array. Page titles come from the item list,
 * and page ids come from the cached fragments. The constructor also records where the post-list
 * page sits so callers can find it.
 */
package com.taltevo.android.forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

public class ForumIndexAdapter extends FragmentPagerAdapter {
    private List<LaunchPadItemDTO> mLaunchPadItems;
    private SparseArray<Fragment> mFragments;
    /**
     * Holds the index of the last POST_LIST item; it stays 0 when no item has that action type.
     */
    private int forumPosition;

    public ForumIndexAdapter(FragmentManager fm, List<LaunchPadItemDTO> items) {
        super(fm);
        mLaunchPadItems = new ArrayList<>();
        mFragments = new SparseArray<>();
        if(items != null) {
            mLaunchPadItems = items;
        }
        int index = 0;
        for(LaunchPadItemDTO item : mLaunchPadItems) {
            // Only the first page is created without the extra flag
            mFragments.put(index, com.taltevo.android.vendor.modual.associationindex.FragmentActionController.newInstance(item.getActionType(), item.getActionData(), index != 0));
            if(ActionType.fromCode(item.getActionType()) == ActionType.POST_LIST)
                forumPosition = index;
            index++;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the cached fragment instance, so a page keeps the same id for as long
        // as this adapter exists.
        return mFragments.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Matches the item count, because the constructor stores exactly one fragment per item.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mLaunchPadItems.get(position).getItemLabel();
    }

    public int getForumPosition() {
        return forumPosition;
    }
}
