package com.taltevo.android.events.user;

/**
 * Posted when the user's phone number has changed.
 */
public class UserPhoneChangedEvent {
}
