package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /org/listCommunitiesByOrganizationId.
 */
public class ListCommunitiesByOrganizationIdRestResponse extends RestResponseBase {

}
