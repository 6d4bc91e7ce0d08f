package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/requestToBeAdmin.
 */
public class RequestAdminRoleCommand {

}
