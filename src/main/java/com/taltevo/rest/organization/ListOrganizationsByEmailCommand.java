/*
 * Holds the inputs of /org/listOrganizationsByEmail, an email string and a community id. Each
 * stays null until its setter runs, because no constructor fills them.
 */
package com.taltevo.rest.organization;

/**
 * The parameters the app posts to /org/listOrganizationsByEmail.
 */
public class ListOrganizationsByEmailCommand {
    private Long communityId;
    private String email;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
