package com.youku.meidian.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads one element of a reply as its listener's entity class, with a mapper of its own so that
 * the registration does not call itself.
 */
final class ResultTypeAdapter<T> implements JsonDeserializer<T> {
    private final RequestListener<T> listener;
    private final Gson gson = new Gson();

    ResultTypeAdapter(RequestListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return gson.fromJson(json.toString(), listener.entityClass);
    }
}
