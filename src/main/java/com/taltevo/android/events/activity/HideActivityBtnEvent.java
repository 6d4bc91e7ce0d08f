package com.taltevo.android.events.activity;

/**
 * Asks an open activity detail page to hide its sign-up buttons.
 */
public class HideActivityBtnEvent {
}
