package com.taltevo.rest.organization;

/**
 * The parameters of a list all tree organizations request.
 */
public class ListAllTreeOrganizationsCommand {
    private Long organizationId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
