/*
 * Holds the matching people as OrganizationMemberDTO records. The list is stored by reference and
 * is null, not empty, until set.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.organization.OrganizationMemberDTO;

import java.util.List;

/**
 * The people who may handle tasks.
 */
public class ListOperatePersonnelsResponse {
    private List<OrganizationMemberDTO> members;

    public List<OrganizationMemberDTO> getMembers() {
        return members;
    }

    public void setMembers(List<OrganizationMemberDTO> members) {
        this.members = members;
    }
}
