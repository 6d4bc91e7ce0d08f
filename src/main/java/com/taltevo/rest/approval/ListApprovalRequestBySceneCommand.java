package com.taltevo.rest.approval;

/**
 * Parameters of the listApprovalRequestByScene call.
 */
public class ListApprovalRequestBySceneCommand {
}
