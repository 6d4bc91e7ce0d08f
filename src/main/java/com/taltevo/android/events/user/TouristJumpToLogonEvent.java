package com.taltevo.android.events.user;

/**
 * Posted when a guest goes to sign in.
 */
public class TouristJumpToLogonEvent {
}
