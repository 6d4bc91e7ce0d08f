/*
 * Holds the contact details and target organization of one new member in mutable fields with plain
 * accessors.
 */
package com.taltevo.rest.organization;

/**
 * The parameters of a create organization member request.
 */
public class CreateOrganizationMemberCommand {
    private String contactName;
    /**
     * Boxed Long, so null, for an unset organization, is distinct from every id.
     */
    private Long organizationId;
    /**
     * Free text with no length or format check here.
     */
    private String contactDescription;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getContactDescription() {
        return contactDescription;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }
}
