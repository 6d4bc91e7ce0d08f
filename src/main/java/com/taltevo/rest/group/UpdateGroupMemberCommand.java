package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/updateGroupMember.
 */
public class UpdateGroupMemberCommand {

}
