/*
 * Lets the user pick one of their private groups to share. The group list runs inside
 * FragmentLaunch; a tap sends the group to a confirm screen, and a confirmed result is passed back
 * unchanged as the hosting activity's result.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.rest.group.GroupDTO;

import java.util.ArrayList;

/**
 * The signed-in user's private groups to share to: a tap asks to confirm (ShareToContactsActivity) and returns the
 * group, as a ShareContact list, to the screen that asked.
 */
public class SharePrivateGroupListFragment extends PrivateGroupListFragment {
    private static final int REQUEST_CONFIRM = 1;

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, SharePrivateGroupListFragment.class.getName());
        intent.putExtra(KEY_PRIVATE_FLAG, 1);
        // Started from the fragment, so the result reaches that fragment's onActivityResult with
        // requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onGroupClick(GroupDTO group) {
        ArrayList<ShareToContactsActivity.ShareContact> contacts = new ArrayList<>();
        // The confirm screen gets a one-item list holding the tapped group's id and name.
        contacts.add(new ShareToContactsActivity.ShareContact(ShareToContactsActivity.ShareContact.TYPE_GROUP, group.getId(), group.getName()));
        ShareToContactsActivity.actionActivityForResult(this, contacts, REQUEST_CONFIRM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a result without data leaves this screen open, so the user can tap another
        // group.
        if (requestCode == REQUEST_CONFIRM && resultCode == Activity.RESULT_OK && data != null) {
            // The confirm screen's data is forwarded as it is, then the host activity closes.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
