package com.taltevo.rest.general_approval;

/**
 * Parameters of the postApprovalForm call.
 */
public class PostApprovalFormCommand {
}
