/*
 * Keeps two parallel lists, titles and fragments, which addFragment fills together so that index i
 * in one always matches index i in the other; the pager reads the count, the page and the title by
 * that same index.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the task screen, one fragment each, in the order they are added, with their tab titles.
 */
public class MyTaskFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public MyTaskFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages are appended, so the first one added is position 0; nothing here removes or reorders
     * them.
     */
    public void addFragment(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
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
        // Uses the same position as getItem; a position outside 0 to size-1 makes the list throw
        // IndexOutOfBoundsException.
        return mTitles.get(position);
    }
}
