package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/acceptJoinInvitation.
 */
public class AcceptJoinGroupInvitation {

}
