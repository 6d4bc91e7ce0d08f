package com.taltevo.android.events.user;

/**
 * Posted when the user signs out.
 */
public class LogoffEvent {
}
