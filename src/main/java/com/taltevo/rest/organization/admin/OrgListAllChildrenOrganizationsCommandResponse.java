package com.taltevo.rest.organization.admin;

import com.taltevo.rest.organization.OrganizationDTO;

/**
 * The result of an org list all children organizations call.
 */
public class OrgListAllChildrenOrganizationsCommandResponse {
    private OrganizationDTO organizationMenu;

    public OrganizationDTO getOrganizationMenu() {
        return organizationMenu;
    }

    public void setOrganizationMenu(OrganizationDTO organizationMenu) {
        this.organizationMenu = organizationMenu;
    }
}
