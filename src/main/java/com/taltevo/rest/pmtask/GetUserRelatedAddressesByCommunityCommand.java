package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/getUserRelatedAddressesByCommunity.
 */
public class GetUserRelatedAddressesByCommunityCommand {
}
