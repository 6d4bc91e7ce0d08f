/*
 * Shows the repair tasks of one community in two swipeable tabs, started through actionActivity
 * with the community's name and id. The name becomes the title. Each tab is a TaskFragment that
 * receives identical arguments except searchType: the first tab lists tasks to do, the second
 * tasks done.
 */
package com.taltevo.android.plugin.propertyrepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowConstants;

/**
 * Repair task management of one community, for users holding a task privilege there: the community's repair tasks
 * to do and done, as flow case pages (a row opens the case, whose buttons handle the task).
 */
public class TaskManageActivity extends BaseFragmentActivity {

    private static final String KEY_COMMUNITY_NAME = "communityName";
    private static final String KEY_COMMUNITY_ID = "communityId";
    /**
     * The order matches getItem: position 0 is the to-do list and position 1 the done list. The
     * array's length is also the tab count.
     */
    private static final String[] TITLES = new String[]{"待办任务", "已办任务"};

    public static void actionActivity(Context context, String communityName, long communityId) {
        Intent intent = new Intent(context, TaskManageActivity.class);
        intent.putExtra(KEY_COMMUNITY_NAME, communityName);
        intent.putExtra(KEY_COMMUNITY_ID, communityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_task_manage);
        String communityName = getIntent().getStringExtra(KEY_COMMUNITY_NAME);
        // A missing name, as when the activity is started without actionActivity, falls back to a
        // fixed title.
        setTitle(communityName == null ? "任务管理" : communityName);
        // A missing id defaults to 0 and is still passed on as the owner id.
        final long communityId = getIntent().getLongExtra(KEY_COMMUNITY_ID, 0);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Only positions 0 and 1 occur because getCount returns 2. Position 0 maps to the
                // to-do search and position 1 to the done search.
                args.putByte("searchType", position == 0 ? FlowCaseSearchType.TODO_LIST.getCode() : FlowCaseSearchType.DONE_LIST.getCode());
                args.putByte("caseStatus", (byte) -1);
                args.putLong("moduleId", FlowConstants.PM_TASK_MODULE);
                args.putString("ownerType", EntityType.COMMUNITY.getCode());
                args.putLong("ownerId", communityId);
                return TaskFragment.newInstance(args);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.layout_tab)).setupWithViewPager(viewPager);
    }
}
