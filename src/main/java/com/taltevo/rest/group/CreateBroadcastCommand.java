package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/createBroadcast.
 */
public class CreateBroadcastCommand {

}
