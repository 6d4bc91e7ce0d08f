package com.taltevo.rest.common;

/**
 * The data of a launchpad "family detail" action; Action2Router reads it from JSON.
 */
public class FamilyDetailActionData {
    private Long familyId;
    private Long inviterId;

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }
}
