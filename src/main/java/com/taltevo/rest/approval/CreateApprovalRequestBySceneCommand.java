package com.taltevo.rest.approval;

/**
 * Parameters of the createApprovalRequestByScene call.
 */
public class CreateApprovalRequestBySceneCommand {
}
