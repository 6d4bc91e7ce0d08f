/*
 * Wraps an org.json object and converts its checked exceptions into the unchecked JSONException.
 * Every read goes through wrap, which turns a missing value and a JSON null alike into null and
 * turns nested org.json values into wrappers. Every write goes through unwrap. The fallback
 * getters catch the JSONException that the plain getters throw, and the static helpers are shared
 * with JSONArray.
 */
package com.taltevo.android.support.json;

import java.util.Iterator;

/**
 * A JSON object on top of org.json: getters that take a fallback for a missing or unusable value,
 * "security" getters that answer null instead of throwing, and no checked exceptions. Nested
 * objects and arrays come back as this package's types.
 */
public class JSONObject {
    private final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String text) {
        try {
            json = new org.json.JSONObject(text);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    org.json.JSONObject unwrap() {
        return json;
    }

    /**
     * A null value removes the name, as in org.json.
     */
    public JSONObject put(String name, Object value) {
        try {
            json.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    public boolean has(String name) {
        return json.has(name);
    }

    public int length() {
        return json.length();
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    public Object get(String name) {
        // A name that holds JSON null counts as missing and throws as well.
        Object value = wrap(json.opt(name));
        if (value == null) {
            throw new JSONException("No value for " + name);
        }
        return value;
    }

    public Object get(String name, Object fallback) {
        Object value = wrap(json.opt(name));
        // The fallback is also used for a JSON null, but never for a present value of the wrong
        // type.
        return value == null ? fallback : value;
    }

    public Object getSecurity(String name, Object fallback) {
        return get(name, fallback);
    }

    public String getString(String name) {
        // Any value becomes text: 3 gives "3", and a nested object gives its JSON text.
        return String.valueOf(get(name));
    }

    public String getString(String name, String fallback) {
        Object value = get(name, null);
        return value == null ? fallback : String.valueOf(value);
    }

    public int getInt(String name) {
        // Numbers and numeric text both work and are truncated, so 7.8 or "7.8" gives 7. By Java's
        // narrowing rules, a double beyond the int range becomes Integer.MAX_VALUE or MIN_VALUE.
        return (int) number(name, get(name));
    }

    public int getInt(String name, int fallback) {
        try {
            // A null, non-numeric or missing value gives the fallback, because the JSONException
            // is caught.
            return has(name) ? getInt(name) : fallback;
        } catch (JSONException e) {
            return fallback;
        }
    }

    public long getLong(String name) {
        return (long) number(name, get(name));
    }

    public long getLong(String name, long fallback) {
        try {
            return has(name) ? getLong(name) : fallback;
        } catch (JSONException e) {
            return fallback;
        }
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        // Besides real booleans, the text true or false in any case is accepted, so "TRUE" gives
        // true, while 1 or "yes" throws.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString())) {
            return Boolean.parseBoolean(value.toString());
        }
        throw new JSONException("Value " + value + " at " + name + " is not a boolean");
    }

    public boolean getBoolean(String name, boolean fallback) {
        try {
            // A missing, null or non-boolean value gives the fallback.
            return has(name) ? getBoolean(name) : fallback;
        } catch (JSONException e) {
            return fallback;
        }
    }

    public JSONObject getJSONObject(String name) {
        Object value = get(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("Value at " + name + " is not a JSONObject");
    }

    public JSONArray getJSONArray(String name) {
        Object value = get(name);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("Value at " + name + " is not a JSONArray");
    }

    /**
     * The array under the name, or null when there is none.
     */
    public JSONArray getJSONArraySecurity(String name) {
        Object value = get(name, null);
        // A missing name, a JSON null or a value of any other type all give null; nothing is
        // thrown.
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public String optString(String name) {
        // As in org.json, a missing name gives an empty string, unlike getString with a fallback.
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public long optLong(String name) {
        // As in org.json, a missing or non-numeric value gives 0.
        return json.optLong(name);
    }

    public JSONArray optJSONArray(String name) {
        // Returns this package's array type, or null, through getJSONArraySecurity.
        return getJSONArraySecurity(name);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    static double number(String name, Object value) {
        // name only feeds the error message. Text values are parsed, so "12" gives 12.0 and "abc"
        // throws.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new JSONException("Value " + value + " at " + name + " is not a number");
        }
    }

    static Object wrap(Object value) {
        // Collapsing both to null gives callers a single test for a missing value.
        if (value == null || value == org.json.JSONObject.NULL) {
            return null;
        }
        if (value instanceof org.json.JSONObject) {
            // The wrapper shares the nested org.json object instead of copying it, so a put on the
            // result changes the parent.
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            // Wrappers are stored as their org.json contents, so the org.json tree never holds
            // this package's types.
            return ((JSONObject) value).json;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).unwrap();
        }
        return value;
    }
}
