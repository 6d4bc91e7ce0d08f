package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /org/listOrganizationAddresses.
 */
public class ListOrganizationAddressesRestResponse extends RestResponseBase {

}
