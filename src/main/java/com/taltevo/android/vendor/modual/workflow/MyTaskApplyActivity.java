/*
 * Hosts a single TaskFragment built from the intent's extras and refreshes it when a child
 * activity returns RESULT_OK. The actionActivity without a bundle fills in the applier search
 * type, a caseStatus of -1 and the application title. The other actionActivity takes any bundle
 * and title.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;

/**
 * The user's applications: one flow case list (TaskFragment) with the extras as its arguments; without them, all of
 * the user's applications. A case detail that comes back with RESULT_OK reloads the list.
 */
public class MyTaskApplyActivity extends BaseFragmentActivity {

    private static final String KEY_TITLE = "displayName";

    private TaskFragment mTaskFragment;

    public static void actionActivity(Context context) {
        Bundle bundle = new Bundle();
        // Searches as applier, with the caseStatus byte set to -1.
        bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
        bundle.putByte("caseStatus", (byte) -1);
        actionActivity(context, bundle, context.getString(R.string.my_task_application));
    }

    public static void actionActivity(Context context, Bundle bundle, String title) {
        Intent intent = new Intent(context, MyTaskApplyActivity.class);
        intent.putExtras(bundle);
        // The title is written after the bundle's extras, so it replaces any displayName the
        // bundle already holds.
        intent.putExtra(KEY_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mActionBarTitle);
        // Only a fresh start adds the fragment. After recreation, the restored fragment is looked
        // up so mTaskFragment still points at it.
        if (savedInstanceState == null) {
            // The whole extras bundle, title included, becomes the fragment's arguments; an intent
            // without extras gets an empty bundle.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            mTaskFragment = TaskFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mTaskFragment).commit();
        } else {
            mTaskFragment = (TaskFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from a child reloads the list. Other results, or a missing fragment, are
        // ignored.
        if (resultCode == RESULT_OK && mTaskFragment != null) {
            mTaskFragment.onRefresh();
        }
    }
}
