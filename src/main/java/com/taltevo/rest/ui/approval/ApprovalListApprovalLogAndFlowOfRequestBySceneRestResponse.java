package com.taltevo.rest.ui.approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the approvalListApprovalLogAndFlowOfRequestByScene answer.
 */
public class ApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse extends RestResponseBase {
}
