package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /org/listOrganizationContacts.
 */
public class ListOrganizationContactsRestResponse extends RestResponseBase {

}
