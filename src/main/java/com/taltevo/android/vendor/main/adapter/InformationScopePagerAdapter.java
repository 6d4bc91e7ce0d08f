/*
 * Turns groups of topic filters into swipeable pages, one InformationScopeListFragment per group,
 * listing the group's non-title filters and titled by its first filter when that one is a title.
 * Attached pages are kept by position, so later changes to the chosen scope or to the filter lists
 * are pushed into them without rebuilding the pager.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.android.vendor.main.fragment.InformationScopeListFragment;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of InformationScopeChooseFragment, one per group of the info flow's topic filters: a group whose first
 * filter is not a leaf is titled by it and lists the rest; a group of leaves only has no title.
 */
public class InformationScopePagerAdapter extends FragmentPagerAdapter {
    private final List<List<TopicFilterDTO>> mGroups;
    private final ScopeListFragment.OnItemClickListener<TopicFilterDTO> mListener;
    /**
     * Pages attached so far, keyed by pager position; entries are added on attach and are not
     * removed here.
     */
    private final SparseArray<InformationScopeListFragment> mFragments = new SparseArray<>();
    private long mCurScopeId;

    public InformationScopePagerAdapter(Context context, FragmentManager fm, List<List<TopicFilterDTO>> groups, long curScopeId,
                                        ScopeListFragment.OnItemClickListener<TopicFilterDTO> listener) {
        super(fm);
        mGroups = groups;
        mCurScopeId = curScopeId;
        mListener = listener;
    }

    /**
     * A filter is a title only when its leaf flag is exactly 0; a null filter or a null flag
     * counts as a leaf.
     */
    private static boolean isHeader(TopicFilterDTO dto) {
        return dto != null && dto.getLeafFlag() != null && dto.getLeafFlag() == 0;
    }

    /**
     * The filters a page lists (the group without its title filter).
     */
    public static List<TopicFilterDTO> leavesOf(List<TopicFilterDTO> group) {
        // Drops every title filter, wherever it sits, and keeps the rest in order: for [A(flag 0),
        // B(flag 1), C(flag null)] the page lists [B, C] and is titled A.
        List<TopicFilterDTO> leaves = new ArrayList<>();
        for (TopicFilterDTO dto : group) {
            if (!isHeader(dto)) {
                leaves.add(dto);
            }
        }
        return leaves;
    }

    @Override
    public Fragment getItem(int position) {
        return InformationScopeListFragment.newInstance(leavesOf(mGroups.get(position)), mCurScopeId);
    }

    /**
     * The base class may return a fragment restored by the FragmentManager instead of calling
     * getItem, so the listener and the latest scope id are set again on every attach.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InformationScopeListFragment fragment = (InformationScopeListFragment) super.instantiateItem(container, position);
        fragment.setOnItemClickListener(mListener);
        fragment.setCurScopeId(mCurScopeId);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        List<TopicFilterDTO> group = mGroups.get(position);
        return !group.isEmpty() && isHeader(group.get(0)) ? group.get(0).getName() : "";
    }

    /**
     * Stored for pages made later and pushed into every page attached so far.
     */
    public void setCurScopeId(long curScopeId) {
        mCurScopeId = curScopeId;
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.valueAt(i).setCurScopeId(curScopeId);
        }
    }

    /**
     * Shows these groups' filters on the pages made so far.
     */
    public void updateList(List<List<TopicFilterDTO>> groups) {
        // Only attached pages whose position exists in the new groups are refreshed; mGroups is
        // kept, so the count, the titles and pages made later still come from the constructor's
        // groups.
        for (int i = 0; i < mFragments.size(); i++) {
            int position = mFragments.keyAt(i);
            if (position < groups.size()) {
                mFragments.valueAt(i).updateList(leavesOf(groups.get(position)));
            }
        }
    }
}
