/*
 * Holds the email and organization id of one application in mutable fields with plain accessors.
 */
package com.taltevo.rest.organization;

/**
 * The parameters the app posts to /org/applyForEnterpriseContactByEmail.
 */
public class ApplyForEnterpriseContactByEmailCommand {
    /**
     * Any String is accepted; no email format check happens here.
     */
    private String email;
    private Long organizationId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
