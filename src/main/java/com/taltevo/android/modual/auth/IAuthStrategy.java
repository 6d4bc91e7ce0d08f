package com.taltevo.android.modual.auth;

/**
 * One way of certifying the user (上认证); {@link AuthController} runs it.
 */
public interface IAuthStrategy {
    /**
     * Starts the certification; true when something was shown to the user.
     */
    boolean auth();
}
