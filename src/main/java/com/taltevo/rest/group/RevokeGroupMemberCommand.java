package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/revokeMember.
 */
public class RevokeGroupMemberCommand {

}
