/*
 * Supplies an apply-handling screen with its hint text and the accept and decline requests for a
 * group invitation. Unlike the admin and join-request screens, these commands carry only the group
 * id from the arguments, with no user id.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ApplyHandleFragment;
import com.taltevo.android.rest.group.AcceptJoinInvitationRequest;
import com.taltevo.android.rest.group.RejectJoinInvitationRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.AcceptJoinGroupInvitation;
import com.taltevo.rest.group.RejectJoinGroupInvitation;

/**
 * group/invite-apply: the signed-in user was invited into the group (groupId); he accepts
 * (/group/acceptJoinInvitation) or declines (/group/rejectJoinInvitation).
 */
public class GroupMemberApplyHandleFragment extends ApplyHandleFragment {

    /**
     * The bundle becomes the fragment's arguments and needs only the groupId long.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupMemberApplyHandleFragment.class.getName(), bundle);
    }

    @Override
    protected int getApplyHint() {
        return R.string.group_invite_apply_hint;
    }

    @Override
    protected RestRequestBase approveRequest() {
        // Each call builds a fresh command and request tied to the current activity; the reject
        // path mirrors it with the reject types.
        AcceptJoinGroupInvitation cmd = new AcceptJoinGroupInvitation();
        cmd.setGroupId(getLongArgument("groupId"));
        return new AcceptJoinInvitationRequest(getActivity(), cmd);
    }

    @Override
    protected RestRequestBase rejectRequest() {
        RejectJoinGroupInvitation cmd = new RejectJoinGroupInvitation();
        cmd.setGroupId(getLongArgument("groupId"));
        return new RejectJoinInvitationRequest(getActivity(), cmd);
    }
}
