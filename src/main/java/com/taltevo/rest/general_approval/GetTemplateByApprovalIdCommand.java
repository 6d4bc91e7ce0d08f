package com.taltevo.rest.general_approval;

/**
 * Parameters of the getTemplateByApprovalId call.
 */
public class GetTemplateByApprovalIdCommand {
}
