package com.taltevo.android.vendor.modual.workflow;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.MyTaskFragment;

/**
 * The user's tasks (workflow/tasks): the to-do and done flow case lists in tabs. A case detail that comes back with
 * RESULT_OK (something was done to the case) reloads both lists.
 */
public class MyTaskActivity extends BaseFragmentActivity {

    private MyTaskFragment mMyTaskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mActionBarTitle == null ? "我的任务" : mActionBarTitle);
        if (savedInstanceState == null) {
            mMyTaskFragment = MyTaskFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mMyTaskFragment).commit();
        } else {
            mMyTaskFragment = (MyTaskFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && mMyTaskFragment != null) {
            mMyTaskFragment.onRefresh();
        }
    }
}
