package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/inviteToBeAdmin.
 */
public class InviteToBeAdminCommand {

}
