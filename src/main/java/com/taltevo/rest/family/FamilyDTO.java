/*
 * Describes a family by id, name, description, avatar, proof resource and the caller's membership
 * status, using plain accessors.
 */
package com.taltevo.rest.family;

/**
 * A family as the server describes it.
 */
public class FamilyDTO {
    private Long id;
    /**
     * A boxed Byte whose values are not defined in this class; null is possible.
     */
    private Byte membershipStatus;
    private String avatarUrl;
    private String description;
    private String name;
    /**
     * Held as a URI string without parsing or validation. The same field name appears in
     * UpdateFamilyInfoCommand, where the avatar, description and name fields are prefixed with
     * "family".
     */
    private String proofResourceUri;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(Byte membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProofResourceUri() {
        return proofResourceUri;
    }

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }
}
