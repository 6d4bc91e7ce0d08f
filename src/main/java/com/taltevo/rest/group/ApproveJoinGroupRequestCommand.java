package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/approveJoinRequest.
 */
public class ApproveJoinGroupRequestCommand {

}
