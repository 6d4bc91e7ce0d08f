/*
 * Lets the user pick a community and returns the choice to the caller as an activity result. The
 * screen first shows a matching fragment. The hosted fragments can switch it to a not-in-service
 * fragment, or end it through returnResult. Both fragments replace the content root, so only one
 * is shown at a time.
 */
package com.taltevo.android.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.community.fragment.CommunityMatchingFragment;
import com.taltevo.android.community.fragment.CommunityNotInServiceFragment;
import com.taltevo.rest.address.CommunityDTO;

public class CommunityChoosenActivity extends BaseFragmentActivity {

    private Fragment fragment;


    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CommunityChoosenActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult rather than
     * to its host activity.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CommunityChoosenActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores whichever
        // fragment was showing, and adding one again would duplicate it.
        if (savedInstanceState == null) {
            matchingCommunities();
        }
    }

    private void matchingCommunities() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        String tag = CommunityMatchingFragment.class.getName();

        fragment = Fragment.instantiate(this, tag);
        fragmentTransaction.replace(android.R.id.content, fragment, tag);
        fragmentTransaction.commit();
    }

    public void notInService() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        String tag = CommunityNotInServiceFragment.class.getName();

        fragment = Fragment.instantiate(this, tag);
        fragmentTransaction.replace(android.R.id.content, fragment, tag);
        // Unlike commit(), this does not throw if the activity's state has already been saved. The
        // switch may then be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * A null community cancels; otherwise the id and name go back under the keys
     * "key_community_id" and "key_community_name". Either way the activity finishes.
     */
    public void returnResult(CommunityDTO community) {
        if (community == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_community_id", community.getId());
            intent.putExtra("key_community_name", community.getName());
            setResult(RESULT_OK, intent);

        }
        finish();
    }
}
