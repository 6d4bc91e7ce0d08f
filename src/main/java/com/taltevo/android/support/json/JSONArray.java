/*
 * Wraps an org.json array and turns its checked exceptions into the unchecked JSONException.
 * Values go in through JSONObject.unwrap and come out through JSONObject.wrap, so nested values
 * cross over as wrappers around the same org.json data.
 */
package com.taltevo.android.support.json;

/**
 * A JSON array on top of org.json, without checked exceptions; nested values come back as this
 * package's types.
 */
public class JSONArray {
    private final org.json.JSONArray json;

    public JSONArray() {
        json = new org.json.JSONArray();
    }

    public JSONArray(String text) {
        try {
            json = new org.json.JSONArray(text);
        } catch (org.json.JSONException | NullPointerException e) {
            // A NullPointerException is converted too, and String.valueOf gives the text null when
            // there is no message.
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    org.json.JSONArray unwrap() {
        return json;
    }

    public JSONArray put(Object value) {
        json.put(JSONObject.unwrap(value));
        return this;
    }

    public int length() {
        return json.length();
    }

    public Object get(int index) {
        // opt gives null for an index out of range, and wrap turns a JSON null into null, so both
        // cases throw here.
        Object value = JSONObject.wrap(json.opt(index));
        if (value == null) {
            throw new JSONException("No value at " + index);
        }
        return value;
    }

    public long getLong(int index) {
        // The index text serves as the name in number's error message, and the double is truncated
        // toward zero, so 2.9 gives 2.
        return (long) JSONObject.number(String.valueOf(index), get(index));
    }

    public String getString(int index) {
        return String.valueOf(get(index));
    }

    public JSONObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("Value at " + index + " is not a JSONObject");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
