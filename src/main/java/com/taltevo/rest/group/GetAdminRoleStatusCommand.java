package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/getAdminRoleStatus.
 */
public class GetAdminRoleStatusCommand {

}
