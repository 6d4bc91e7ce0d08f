package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/cancelGroupRequest.
 */
public class CancelGroupRequestCommand {

}
