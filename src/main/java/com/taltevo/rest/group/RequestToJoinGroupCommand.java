package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/requestToJoin and /group/requestToJoinGroupByQRCode.
 */
public class RequestToJoinGroupCommand {

}
