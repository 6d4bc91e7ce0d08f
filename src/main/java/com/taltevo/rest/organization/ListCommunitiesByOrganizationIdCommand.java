package com.taltevo.rest.organization;

/**
 * The parameters the app posts to /org/listCommunitiesByOrganizationId.
 */
public class ListCommunitiesByOrganizationIdCommand {

}
