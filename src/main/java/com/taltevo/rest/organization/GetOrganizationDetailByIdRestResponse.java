/*
 * Carries the reply of /org/getOrganizationDetailById as the base envelope plus one
 * OrganizationDetailDTO payload, which stays null until setResponse stores it.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /org/getOrganizationDetailById.
 */
public class GetOrganizationDetailByIdRestResponse extends RestResponseBase {
    private OrganizationDetailDTO response;

    public OrganizationDetailDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationDetailDTO response) {
        this.response = response;
    }
}
