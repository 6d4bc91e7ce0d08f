package com.taltevo.rest.general_approval;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the postApprovalForm answer.
 */
public class PostApprovalFormRestResponse extends RestResponseBase {
}
