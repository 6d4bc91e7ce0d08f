package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/inviteToJoinByFamily.
 */
public class InviteToJoinGroupByFamilyCommand {

}
