package com.youku.meidian.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads JsonResult.results as the element it is. Used through @JsonAdapter, which is null-safe, it
 * reads a JSON null as null rather than Gson's JsonNull, so "results": null counts as no results.
 */
final class ResultsAdapter implements JsonDeserializer<JsonElement> {
    @Override
    public JsonElement deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return json;
    }
}
