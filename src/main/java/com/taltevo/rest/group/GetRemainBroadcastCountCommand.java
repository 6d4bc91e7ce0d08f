package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/getRemainBroadcastCount.
 */
public class GetRemainBroadcastCountCommand {

}
