/*
 * Holds the new family details in nullable String fields plus the family id, with plain accessors.
 */
package com.taltevo.rest.family;

/**
 * The parameters the app posts to /family/updateFamilyInfo.
 */
public class UpdateFamilyInfoCommand {
    /**
     * Unlike FamilyDTO, the avatar, description and name fields carry a "family" prefix, while
     * proofResourceUri keeps the same name in both classes.
     */
    private String familyAvatarUrl;
    private String familyDescription;
    private String familyName;
    /**
     * A boxed Long; nothing here requires it to be set.
     */
    private Long id;
    private String proofResourceUri;

    public String getFamilyAvatarUrl() {
        return familyAvatarUrl;
    }

    public void setFamilyAvatarUrl(String familyAvatarUrl) {
        this.familyAvatarUrl = familyAvatarUrl;
    }

    public String getFamilyDescription() {
        return familyDescription;
    }

    public void setFamilyDescription(String familyDescription) {
        this.familyDescription = familyDescription;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProofResourceUri() {
        return proofResourceUri;
    }

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }
}
