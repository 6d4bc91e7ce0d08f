package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/resendVerificationCodeByAppKey.
 */
public class ResendVerificationCodeCommand {
    private String signupToken;

    public String getSignupToken() {
        return signupToken;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }
}
