/*
 * Handles a pending request from a user to join a family. The fragment is launched with familyId
 * and userId in its arguments and supplies the inherited apply screen with its hint text and the
 * two requests it works with. Approving and rejecting both name the same family and user, and
 * rejecting sends a revoke of the membership.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ApplyHandleFragment;
import com.taltevo.android.rest.family.ApproveMemberRequest;
import com.taltevo.android.rest.family.RevokeMemberRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.ApproveMemberCommand;
import com.taltevo.rest.family.RevokeMemberCommand;

/**
 * family/member-apply: a user (userId) asked to join the family (familyId); a member approves
 * (/family/approveMember) or rejects, which revokes the pending membership (/family/revokeMember).
 */
public class FamilyMemberApplyHandleFragment extends ApplyHandleFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        // Opens the fragment in a host activity by class name. The bundle must carry familyId and
        // userId, which both request builders read.
        FragmentLaunch.launch(context, FamilyMemberApplyHandleFragment.class.getName(), bundle);
    }

    @Override
    protected int getApplyHint() {
        return R.string.family_member_apply_hint;
    }

    @Override
    protected RestRequestBase approveRequest() {
        ApproveMemberCommand cmd = new ApproveMemberCommand();
        // The family goes in the command's id field and the applicant in memberUid; rejectRequest
        // fills its command the same way.
        cmd.setId(getLongArgument("familyId"));
        cmd.setMemberUid(getLongArgument("userId"));
        return new ApproveMemberRequest(getActivity(), cmd);
    }

    @Override
    protected RestRequestBase rejectRequest() {
        RevokeMemberCommand cmd = new RevokeMemberCommand();
        cmd.setId(getLongArgument("familyId"));
        cmd.setMemberUid(getLongArgument("userId"));
        return new RevokeMemberRequest(getActivity(), cmd);
    }
}
