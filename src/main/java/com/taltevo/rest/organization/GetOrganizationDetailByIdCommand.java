package com.taltevo.rest.organization;

/**
 * The parameters the app posts to /org/getOrganizationDetailById.
 */
public class GetOrganizationDetailByIdCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
