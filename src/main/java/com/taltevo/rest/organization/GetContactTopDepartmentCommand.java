package com.taltevo.rest.organization;

/**
 * The parameters of a get contact top department request.
 */
public class GetContactTopDepartmentCommand {
    private Long organizationId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
