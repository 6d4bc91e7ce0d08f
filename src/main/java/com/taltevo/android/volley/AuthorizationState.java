package com.taltevo.android.volley;

/**
 * The state of the signed-in session as the network layer sees it.
 */
public enum AuthorizationState {
    IDLE(0), SUCCESS(1), EXIT(2), KICK_OFF(3), INVALID(4);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }

    public static AuthorizationState fromCode(int code) {
        for (AuthorizationState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return null;
    }
}
