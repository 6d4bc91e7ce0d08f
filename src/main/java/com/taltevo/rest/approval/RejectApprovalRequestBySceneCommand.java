package com.taltevo.rest.approval;

/**
 * Parameters of the rejectApprovalRequestByScene call.
 */
public class RejectApprovalRequestBySceneCommand {
}
