/*
 * Asks for one page of the rental sites of a resource type, scoped by an owner given as a type
 * string and an id, a community id and a scene token, with an anchor for where the page starts.
 */
package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findRentalSites: one page of the rental sites of a resource type.
 */
public class FindRentalSitesCommand {
    /**
     * A free string, not an enum; nothing here checks its value.
     */
    private String ownerType;
    private Long ownerId;
    private Long communityId;
    private Long resourceTypeId;
    private String sceneToken;
    /**
     * Pairs with nextPageAnchor in FindRentalSitesCommandResponse, where null marks the last page.
     */
    private Long anchor;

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

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }
}
