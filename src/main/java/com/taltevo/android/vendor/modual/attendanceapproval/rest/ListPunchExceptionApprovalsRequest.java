package com.taltevo.android.vendor.modual.attendanceapproval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchExceptionApprovalsCommand;
import com.taltevo.rest.techpark.punch.PunchListPunchExceptionApprovalsRestResponse;

/**
 * Asks "/techpark/punch/listPunchExceptionApprovals" for a page of the punch exception requests waiting for the
 * user's approval; the answer is a PunchListPunchExceptionApprovalsRestResponse.
 */
public class ListPunchExceptionApprovalsRequest extends RestRequestBase {

    public ListPunchExceptionApprovalsRequest(Context context, ListPunchExceptionApprovalsCommand cmd) {
        super(context, cmd);
        setApi("/techpark/punch/listPunchExceptionApprovals");
        setResponseClazz(PunchListPunchExceptionApprovalsRestResponse.class);
    }
}
