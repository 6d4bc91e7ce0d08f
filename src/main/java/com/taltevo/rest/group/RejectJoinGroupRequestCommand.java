package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/rejectJoinRequest.
 */
public class RejectJoinGroupRequestCommand {

}
