/*
 * Holds the two inputs of /org/listOrganizationAddresses, a namespace id and an organization id.
 * Both are wrapper types, so an unset one stays null rather than zero.
 */
package com.taltevo.rest.organization;

/**
 * The parameters the app posts to /org/listOrganizationAddresses.
 */
public class ListOrganizationAddressesCommand {
    private Integer namespaceId;
    private Long organizationId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
