package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/resignAdminRole.
 */
public class ResignAdminRoleCommand {

}
