package com.taltevo.rest.approval;

/**
 * Parameters of the listApprovalLogAndFlowOfRequestByScene call.
 */
public class ListApprovalLogAndFlowOfRequestBySceneCommand {
}
