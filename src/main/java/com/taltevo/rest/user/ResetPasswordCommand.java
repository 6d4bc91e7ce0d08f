/*
 * Carries a password reset: the identifier, namespace id and region code that
 * SendVerificationCodeByResetIdentifierCommand also sends, plus the code received and the new
 * password.
 */
package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/resetPassword.
 */
public class ResetPasswordCommand {
    private String identifier;
    private Integer namespaceId;
    /**
     * Stored as a plain String with no length or content rule in this class.
     */
    private String newPassword;
    private Integer regionCode;
    /**
     * A String rather than a number, so any leading zeros in a code are kept as typed.
     */
    private String verificationCode;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
