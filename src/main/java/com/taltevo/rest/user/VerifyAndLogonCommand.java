/*
 * Carries a received verification code with an identifier, region code, namespace id, device
 * identifier and signup token, all null until set.
 */
package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/verifyAndLogon.
 */
public class VerifyAndLogonCommand {
    private Integer regionCode;
    /**
     * A String like LogonCommand.deviceIdentifier.
     */
    private String deviceIdentifier;
    private String identifier;
    private Integer namespaceId;
    /**
     * A String, so any leading zeros in the code are kept.
     */
    private String verificationCode;
    /**
     * Same String field name as ResendVerificationCodeCommand.signupToken; this command can hold
     * both it and identifier, and nothing here requires either.
     */
    private String signupToken;

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getSignupToken() {
        return signupToken;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }
}
