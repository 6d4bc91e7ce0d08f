/*
 * Carries two strings, a verification code and an identifier, as a mutable bean; neither setter
 * checks its value, so null or empty strings are kept exactly as given.
 */
package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/verifyResetIdentifierCode.
 */
public class VerifyResetIdentifierCodeCommand {
    private String verificationCode;
    private String identifier;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
