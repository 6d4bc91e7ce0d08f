package com.taltevo.rest.ui.approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the approvalListApprovalCategoryByScene answer.
 */
public class ApprovalListApprovalCategoryBySceneRestResponse extends RestResponseBase {
}
