package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/revokeMemberList.
 */
public class RevokeGroupMemberListCommand {

}
