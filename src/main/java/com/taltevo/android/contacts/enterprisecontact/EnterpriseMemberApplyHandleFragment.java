/*
 * Supplies ApplyHandleFragment's three hooks for an enterprise contact application: the hint text,
 * and approve and reject requests whose commands both carry organizationId and userId from the
 * fragment's arguments. getLongArgument reads these whether they came as numbers or as link text,
 * and a missing or non-numeric value goes into the command as null.
 */
package com.taltevo.android.contacts.enterprisecontact;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ApplyHandleFragment;
import com.taltevo.android.contacts.rest.ApproveForEnterpriseContactRequest;
import com.taltevo.android.contacts.rest.RejectForEnterpriseContactRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ApproveForEnterpriseContactCommand;
import com.taltevo.rest.organization.RejectForEnterpriseContactCommand;

/**
 * enterprise/member-apply: a user (userId) applied to be a contact of the enterprise (organizationId); its
 * manager approves or rejects.
 */
public class EnterpriseMemberApplyHandleFragment extends ApplyHandleFragment {

    /**
     * The bundle becomes the fragment's arguments, so it must hold organizationId and userId for
     * the requests built below.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, EnterpriseMemberApplyHandleFragment.class.getName(), bundle);
    }

    @Override
    protected int getApplyHint() {
        return R.string.enterprise_member_apply_hint;
    }

    @Override
    protected RestRequestBase approveRequest() {
        ApproveForEnterpriseContactCommand cmd = new ApproveForEnterpriseContactCommand();
        // Both requests are built at tap time, so the arguments are read again on each tap.
        cmd.setOrganizationId(getLongArgument("organizationId"));
        cmd.setUserId(getLongArgument("userId"));
        return new ApproveForEnterpriseContactRequest(getActivity(), cmd);
    }

    @Override
    protected RestRequestBase rejectRequest() {
        RejectForEnterpriseContactCommand cmd = new RejectForEnterpriseContactCommand();
        cmd.setOrganizationId(getLongArgument("organizationId"));
        cmd.setUserId(getLongArgument("userId"));
        return new RejectForEnterpriseContactRequest(getActivity(), cmd);
    }
}
