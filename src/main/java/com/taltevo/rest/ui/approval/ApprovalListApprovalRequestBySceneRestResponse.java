package com.taltevo.rest.ui.approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the approvalListApprovalRequestByScene answer.
 */
public class ApprovalListApprovalRequestBySceneRestResponse extends RestResponseBase {
}
