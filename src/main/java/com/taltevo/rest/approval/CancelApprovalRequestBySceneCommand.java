package com.taltevo.rest.approval;

/**
 * Parameters of the cancelApprovalRequestByScene call.
 */
public class CancelApprovalRequestBySceneCommand {
}
