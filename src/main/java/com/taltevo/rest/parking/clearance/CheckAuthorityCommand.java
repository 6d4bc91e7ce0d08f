package com.taltevo.rest.parking.clearance;

/**
 * The parameters of /clearance/checkAuthority: may the user apply for vehicle releases in this community.
 */
public class CheckAuthorityCommand {
    private String ownerType;
    private Long ownerId;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
