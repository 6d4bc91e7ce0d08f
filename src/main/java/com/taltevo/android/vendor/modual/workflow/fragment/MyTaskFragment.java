/*
 * Hosts two TaskFragment pages, a to-do list and a done list, in a tabbed ViewPager. onCreateView
 * inflates the layout and then runs initView before initData, because initData needs the TabLayout
 * and ViewPager that initView looks up. Both pages go into one MyTaskFragmentPagerAdapter built on
 * the child fragment manager, and the tabs are bound to the pager. getSearchType and onRefresh
 * both read that adapter and pager, so they only work after onCreateView has run.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.workflow.adapter.MyTaskFragmentPagerAdapter;
import com.taltevo.rest.flow.FlowCaseSearchType;

/**
 * =============================================
 * 描    述: 工作流（我的任务）
 * =============================================
 */
public class MyTaskFragment extends BaseFragment {
    private static final String TAG = MyTaskFragment.class.getSimpleName();

    private View mRoot;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Kept across view recreation: the null checks in initData create each page only once, while a
     * new adapter is built on every call.
     */
    private Fragment mFragmentTodo;
    private Fragment mFragmentDone;
    private MyTaskFragmentPagerAdapter mMyTaskFragmentPagerAdapter;

    public MyTaskFragment() {
        // Required empty public constructor
    }

    public static MyTaskFragment newInstance() {
        MyTaskFragment fragment = new MyTaskFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.activity_my_task, null);
        init();
        return mRoot;
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = (TabLayout)mRoot.findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) mRoot.findViewById(R.id.view_pager);
    }

    private void initData() {
        //待办
        if (mFragmentTodo == null) {
            // Both pages pass -1 as the second argument; only the search type code differs between
            // them.
            mFragmentTodo = TaskFragment.newInstance(FlowCaseSearchType.TODO_LIST.getCode(), (byte)-1);
        }

        //已办
        if (mFragmentDone == null) {
            mFragmentDone = TaskFragment.newInstance(FlowCaseSearchType.DONE_LIST.getCode(), (byte)-1);
        }

        // The child fragment manager makes the pages children of this fragment rather than of the
        // hosting activity.
        mMyTaskFragmentPagerAdapter = new MyTaskFragmentPagerAdapter(getChildFragmentManager());
        // The order of the addFragment calls sets the page order: to-do is page 0 and done is page
        // 1, and the tab titles follow the same order.
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_todo), mFragmentTodo);
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_done), mFragmentDone);
        mViewPager.setAdapter(mMyTaskFragmentPagerAdapter);

        // Creates one tab per adapter page, titled with the strings given above, and keeps tab
        // selection and page swipes in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 获取当前页的查询类型
     */
    public byte getSearchType() {
        // Stays -1 when the current page is not a TaskFragment; otherwise it becomes the type
        // reported by the visible page.
        byte searchType = -1;
        Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof TaskFragment) {
            TaskFragment taskFragment = (TaskFragment) fragment;
            searchType = taskFragment.getSearchType();
        }
        return searchType;
    }

    public void onRefresh() {
        // Walks every adapter position, so hidden pages are refreshed as well as the visible one.
        int count = mMyTaskFragmentPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(i);
            if (fragment instanceof TaskFragment) {
                TaskFragment taskFragment = (TaskFragment) fragment;
                taskFragment.onRefresh();
            }
        }
    }
}
