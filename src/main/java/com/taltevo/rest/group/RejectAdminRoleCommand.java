package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/rejectAdminRole.
 */
public class RejectAdminRoleCommand {

}
