package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/approveAdminRole.
 */
public class ApproveAdminRoleCommand {

}
