package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/inviteToJoin.
 */
public class InviteToJoinGroupCommand {

}
