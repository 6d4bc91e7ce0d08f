/*
 * Wraps the reply of /org/listOrganizationAddresses as a list of OrgAddressDTO. The getter hands
 * back the stored list itself, not a copy.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /org/listOrganizationAddresses.
 */
public class ListOrganizationAddressesRestResponse extends RestResponseBase {
    private List<OrgAddressDTO> response;

    public List<OrgAddressDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrgAddressDTO> response) {
        this.response = response;
    }
}
