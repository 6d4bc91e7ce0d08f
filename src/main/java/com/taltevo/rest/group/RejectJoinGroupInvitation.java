package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/rejectJoinInvitation.
 */
public class RejectJoinGroupInvitation {

}
