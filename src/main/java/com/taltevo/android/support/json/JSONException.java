package com.taltevo.android.support.json;

/**
 * Thrown when JSON text does not parse or a value is missing or of another type. Unchecked, so
 * callers catch it only where they want to.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }
}
