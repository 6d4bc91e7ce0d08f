/*
 * Supplies an apply-handling screen with its hint text and the approve and reject requests for a
 * user's request to join a group. Both commands take the group id and the applicant's user id from
 * the fragment's arguments.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ApplyHandleFragment;
import com.taltevo.android.rest.group.ApproveJoinRequest;
import com.taltevo.android.rest.group.RejectJoinRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ApproveJoinGroupRequestCommand;
import com.taltevo.rest.group.RejectJoinGroupRequestCommand;

/**
 * group/member-apply: a user (userId) asked to join the group (groupId); its manager approves
 * (/group/approveJoinRequest) or rejects (/group/rejectJoinRequest).
 */
public class GroupMemberApplyHandleFragment2 extends ApplyHandleFragment {

    /**
     * The bundle becomes the fragment's arguments, so it must hold both groupId and userId as
     * longs.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupMemberApplyHandleFragment2.class.getName(), bundle);
    }

    @Override
    protected int getApplyHint() {
        return R.string.group_member_apply_hint;
    }

    @Override
    protected RestRequestBase approveRequest() {
        // Approve and reject put the same pair of ids into different command types, and each call
        // creates a new request tied to the current activity.
        ApproveJoinGroupRequestCommand cmd = new ApproveJoinGroupRequestCommand();
        cmd.setGroupId(getLongArgument("groupId"));
        cmd.setUserId(getLongArgument("userId"));
        return new ApproveJoinRequest(getActivity(), cmd);
    }

    @Override
    protected RestRequestBase rejectRequest() {
        RejectJoinGroupRequestCommand cmd = new RejectJoinGroupRequestCommand();
        cmd.setGroupId(getLongArgument("groupId"));
        cmd.setUserId(getLongArgument("userId"));
        return new RejectJoinRequest(getActivity(), cmd);
    }
}
