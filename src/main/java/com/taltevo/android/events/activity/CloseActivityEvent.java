package com.taltevo.android.events.activity;

/**
 * Asks an open activity detail page to close.
 */
public class CloseActivityEvent {
}
