/*
 * Wraps the reply of /org/listOrganizationsByEmail as a list of OrganizationDTO. Each entry may
 * itself hold a nested list of child organizations.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /org/listOrganizationsByEmail.
 */
public class ListOrganizationsByEmailRestResponse extends RestResponseBase {
    private List<OrganizationDTO> response;

    public List<OrganizationDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrganizationDTO> response) {
        this.response = response;
    }
}
