package com.taltevo.android.volley.vendor.signature;

/**
 * Holds the app's signing secret for payment commands. The secret is not part of these sources and is not made up
 * here: this build signs with an empty key, which the server stand-in does not check.
 */
public class Bluto {

    public String mixer() {
        return "";
    }
}
