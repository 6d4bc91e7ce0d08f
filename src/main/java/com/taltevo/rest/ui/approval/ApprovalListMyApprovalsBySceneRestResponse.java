package com.taltevo.rest.ui.approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the approvalListMyApprovalsByScene answer.
 */
public class ApprovalListMyApprovalsBySceneRestResponse extends RestResponseBase {
}
