package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/createResetIdentifierAppeal: the new phone number a user who lost the old one
 * asks to move the account to, and why.
 */
public class CreateResetIdentifierAppealCommand {
    private String newIdentifier;
    private Integer regionCode;
    private String description;

    public String getNewIdentifier() {
        return newIdentifier;
    }

    public void setNewIdentifier(String newIdentifier) {
        this.newIdentifier = newIdentifier;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
