/*
 * Lets Gson write org.json JSONObject values as real nested JSON. It prints each object to text
 * and reparses that into a Gson tree, instead of serializing the object's internal fields
 * reflectively.
 */
package com.valvilio.tech.mobile.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class JsonObjectSerializer implements JsonSerializer<JSONObject> {

    private static final JsonParser parser = new JsonParser();

    @Override
    public JsonElement serialize(JSONObject json, Type type, JsonSerializationContext jsonSerializationContext) {
        return parser.parse(json.toString());
    }
}
