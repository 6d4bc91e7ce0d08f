/*
 * Builds one shared Gson with adapters registered for Date and Timestamp, and sends every toJson
 * and fromJson call through it, so writing and parsing follow the same rules.
 */
package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltevo.util.GsonJacksonDateAdapter;
import com.taltevo.util.GsonJacksonTimestampAdapter;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;

/**
 * The app's JSON: dates and timestamps as epoch milliseconds, as the server writes them.
 */
public class GsonHelper {
    /**
     * Built once when the class loads and reused, since a Gson instance can be shared across
     * threads.
     */
    private static final Gson GSON = newGson();

    public static Gson newGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new GsonJacksonDateAdapter())
                .registerTypeAdapter(Timestamp.class, new GsonJacksonTimestampAdapter())
                .create();
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Takes a Type, such as one from a TypeToken, for generic targets like a list of DTOs that a
     * Class cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
