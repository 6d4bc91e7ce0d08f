/*
 * Opens a screen that hosts one fragment, chosen by its class name. The launch helpers build an
 * intent that carries the caller's bundle plus that name. onCreate then creates the fragment with
 * all of the intent's extras as its arguments and places it in the content view. A back press goes
 * first to a BaseFragment, which may consume it.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A screen that shows one fragment, named by the extra "fragmentName"; the other extras are the fragment's arguments
 * and "displayName" is the title.
 */
public class FragmentLaunch extends BaseFragmentActivity {
    public static final String KEY_FRAGMENT_NAME = "fragmentName";

    public static void launch(Context context, String fragmentName) {
        launch(context, fragmentName, null);
    }

    public static void launch(Context context, Class<? extends Fragment> fragment) {
        launch(context, fragment.getName(), null);
    }

    public static void launch(Context context, String fragmentName, Bundle args) {
        Intent intent = intent(context, fragmentName, args);
        // A context that is not an activity has no task to start into, so Android requires the
        // new-task flag here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, String fragmentName, Bundle args, int requestCode) {
        activity.startActivityForResult(intent(activity, fragmentName, args), requestCode);
    }

    private static Intent intent(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // This is put after the bundle, so a fragmentName key inside args is overwritten by the
        // given name.
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mActionBarTitle);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // The arguments are all the extras, so the fragment also sees fragmentName.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(KEY_FRAGMENT_NAME), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // When the fragment's onBackPressed returns true, it has handled the press and the
        // activity stays open.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
