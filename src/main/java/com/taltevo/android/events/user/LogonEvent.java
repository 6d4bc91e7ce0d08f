package com.taltevo.android.events.user;

/**
 * Posted when the user has signed in.
 */
public class LogonEvent {
}
