/*
 * Holds the request for /admin/org/listAllChildrenOrganizations: an organization id and a list of
 * group type strings, which OrganizationGroupType codes such as "department" can fill.
 */
package com.taltevo.rest.organization;

import java.util.List;

/**
 * The parameters the app posts to /admin/org/listAllChildrenOrganizations.
 */
public class ListAllChildrenOrganizationsCommand {
    private List<String> groupTypes;
    private Long id;

    public List<String> getGroupTypes() {
        return groupTypes;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show in this command.
     */
    public void setGroupTypes(List<String> groupTypes) {
        this.groupTypes = groupTypes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
