package com.taltevo.rest.ui.approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the approvalCreateApprovalRequestByScene answer.
 */
public class ApprovalCreateApprovalRequestBySceneRestResponse extends RestResponseBase {
}
