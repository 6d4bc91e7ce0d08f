package com.taltevo.rest.approval;

/**
 * Parameters of the listApprovalCategoryByScene call.
 */
public class ListApprovalCategoryBySceneCommand {
}
