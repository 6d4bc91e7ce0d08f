package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/listAuthorizationCommunityByUser.
 */
public class ListAuthorizationCommunityCommand {
}
