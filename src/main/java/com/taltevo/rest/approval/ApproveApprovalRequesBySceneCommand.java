package com.taltevo.rest.approval;

/**
 * Parameters of the approveApprovalRequesByScene call.
 */
public class ApproveApprovalRequesBySceneCommand {
}
