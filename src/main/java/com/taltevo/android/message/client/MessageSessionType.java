package com.taltevo.android.message.client;

/**
 * The kind of a message session, worked out from its participants by MessageSession.getSessionType().
 */
public enum MessageSessionType {
    /** Two users. */
    U2U_SESSION,
    /** Two users, within a context (contextType and contextToken). */
    U2U_CONTEXT_SESSION,
    /** A user and a group. */
    U2G_SESSION,
    /** Two groups. */
    G2G_SESSION,
    /** One group. */
    GROUP_SESSION
}
