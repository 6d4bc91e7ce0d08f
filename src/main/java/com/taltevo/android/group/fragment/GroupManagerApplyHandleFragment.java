/*
 * Supplies an apply-handling screen with its hint text and the two requests it may send for an
 * admin-role application. Both requests carry the same group and user ids, read from the
 * fragment's arguments. The screen is opened through FragmentLaunch with a bundle the caller
 * builds.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ApplyHandleFragment;
import com.taltevo.android.rest.group.ApproveAdminRoleRequest;
import com.taltevo.android.rest.group.RejectAdminRoleRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ApproveAdminRoleCommand;
import com.taltevo.rest.group.RejectAdminRoleCommand;

/**
 * group/manager-apply: a member (userId) asked to be an admin of the group (groupId); its creator approves
 * (/group/approveAdminRole) or rejects (/group/rejectAdminRole).
 */
public class GroupManagerApplyHandleFragment extends ApplyHandleFragment {

    /**
     * The bundle becomes the fragment's arguments, so it must hold the groupId and userId longs
     * that both requests read.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupManagerApplyHandleFragment.class.getName(), bundle);
    }

    @Override
    protected int getApplyHint() {
        return R.string.group_manager_apply_hint;
    }

    @Override
    protected RestRequestBase approveRequest() {
        // A new command and request are built on each call, bound to the current activity.
        ApproveAdminRoleCommand cmd = new ApproveAdminRoleCommand();
        cmd.setGroupId(getLongArgument("groupId"));
        cmd.setUserId(getLongArgument("userId"));
        return new ApproveAdminRoleRequest(getActivity(), cmd);
    }

    @Override
    protected RestRequestBase rejectRequest() {
        RejectAdminRoleCommand cmd = new RejectAdminRoleCommand();
        cmd.setGroupId(getLongArgument("groupId"));
        cmd.setUserId(getLongArgument("userId"));
        return new RejectAdminRoleRequest(getActivity(), cmd);
    }
}
