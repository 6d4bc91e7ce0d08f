package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/listBroadcasts.
 */
public class ListBroadcastsCommand {

}
