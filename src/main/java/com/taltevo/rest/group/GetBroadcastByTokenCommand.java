package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/getBroadcastByToken.
 */
public class GetBroadcastByTokenCommand {

}
