/*
 * Builds JSON text and flattened key-to-string maps from objects, using one shared Gson that
 * encodes Date and Timestamp as epoch milliseconds. toStringMap turns the object into a Gson tree,
 * and flatten walks that tree depth-first, adding one map entry per primitive leaf.
 */
package com.taltevo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

/**
 * JSON text of the REST model objects, and their flat string-map form (nested fields as a.b, list items as a[0]),
 * in which commands travel as request parameters and are signed.
 */
public class StringHelper {
    /**
     * Built without serializeNulls, so null fields never reach the JSON text or the tree that
     * flatten walks.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new GsonJacksonDateAdapter())
            .registerTypeAdapter(Timestamp.class, new GsonJacksonTimestampAdapter())
            .create();

    public static String toJsonString(Object obj) {
        return GSON.toJson(obj);
    }

    public static void toStringMap(String prefix, Object obj, Map<String, String> map) {
        if (obj != null) {
            flatten(prefix, GSON.toJsonTree(obj), map);
        }
    }

    private static void flatten(String key, JsonElement e, Map<String, String> map) {
        // JSON nulls, such as a null list item, produce no entry.
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonPrimitive()) {
            // Leaves are stored as text, so the number 5 becomes "5"; a top-level primitive with a
            // null prefix gets the empty key.
            map.put(key == null ? "" : key, e.getAsString());
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                flatten((key == null ? "" : key) + "[" + i + "]", e.getAsJsonArray().get(i), map);
            }
        } else {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                // For example, a null prefix and the object {a:{b:[7,8]}} give the entries
                // a.b[0]=7 and a.b[1]=8; a key already in the map is overwritten.
                flatten(key == null ? entry.getKey() : key + "." + entry.getKey(), entry.getValue(), map);
            }
        }
    }
}
