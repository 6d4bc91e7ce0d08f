/*
 * Carries the organization id whose contracts are listed; plain accessors.
 */
package com.taltevo.rest.contract;

/**
 * The parameters of /contract/listContractsByOraganizationId.
 */
public class ListContractsByOraganizationIdCommand {
    private Long organizationId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
