/*
 * A Gson serializer and deserializer pair for java.sql.Timestamp, using epoch milliseconds as a
 * JSON number in both directions; StringHelper registers it next to the Date adapter.
 */
package com.taltevo.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;

/**
 * Writes and reads a Timestamp as its epoch milliseconds, the form the server uses.
 */
public class GsonJacksonTimestampAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {
    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // getTime includes the whole milliseconds of the nanos field, but anything finer is
        // dropped, so a round trip keeps only millisecond precision.
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A Timestamp built from a long has nanos equal to the millisecond remainder; for example,
        // 1500 gives nanos of 500000000.
        return new Timestamp(json.getAsLong());
    }
}
