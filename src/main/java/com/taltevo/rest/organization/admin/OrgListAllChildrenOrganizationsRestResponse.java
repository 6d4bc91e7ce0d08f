/*
 * Wraps the reply of /admin/org/listAllChildrenOrganizations. The payload is one more object whose
 * organizationMenu holds the root OrganizationDTO, so callers read
 * getResponse().getOrganizationMenu() and check both steps for null.
 */
package com.taltevo.rest.organization.admin;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /admin/org/listAllChildrenOrganizations.
 */
public class OrgListAllChildrenOrganizationsRestResponse extends RestResponseBase {
    private OrgListAllChildrenOrganizationsCommandResponse response;

    public OrgListAllChildrenOrganizationsCommandResponse getResponse() {
        return response;
    }

    public void setResponse(OrgListAllChildrenOrganizationsCommandResponse response) {
        this.response = response;
    }
}
