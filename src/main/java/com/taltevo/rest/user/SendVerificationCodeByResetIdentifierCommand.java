/*
 * Asks for a reset verification code by identifier, namespace id and region code;
 * ResetPasswordCommand repeats these three fields together with the code and the new password.
 */
package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/sendVerificationCodeByResetIdentifier.
 */
public class SendVerificationCodeByResetIdentifierCommand {
    private String identifier;
    private Integer namespaceId;
    /**
     * An Integer, null until set.
     */
    private Integer regionCode;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }
}
