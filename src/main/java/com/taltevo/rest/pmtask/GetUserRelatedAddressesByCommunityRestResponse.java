/*
 * Returns a single OrganizationOwnerDTO, not a list, in the response field of the RestResponseBase
 * envelope; the field stays null until set.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.pm.OrganizationOwnerDTO;

/**
 * The answer of /pmtask/getUserRelatedAddressesByCommunity.
 */
public class GetUserRelatedAddressesByCommunityRestResponse extends RestResponseBase {
    private OrganizationOwnerDTO response;

    public OrganizationOwnerDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationOwnerDTO response) {
        this.response = response;
    }
}
