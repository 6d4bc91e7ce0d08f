package com.taltevo.android.browser;

/**
 * Preference keys of the in-app browser.
 */
public class BrowserPerferences {
    /**
     * The hosts whose third-party notice the user accepted, comma separated.
     */
    public static final String KEY_DISCLAIMER_ACCEPTED = "pref_key_browser_disclaimer_accepted";
}
