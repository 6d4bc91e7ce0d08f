package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/revokeAdminRole.
 */
public class RevokeAdminRoleCommand {

}
