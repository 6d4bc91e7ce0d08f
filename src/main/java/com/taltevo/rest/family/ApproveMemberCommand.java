package com.taltevo.rest.family;

/**
 * The parameters the app posts to /family/approveMember.
 */
public class ApproveMemberCommand {

}
