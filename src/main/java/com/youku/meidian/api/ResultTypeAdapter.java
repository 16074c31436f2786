package com.youku.meidian.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.youku.b.k;

import java.lang.reflect.Type;

/**
 * Reads one element of a reply as its listener's entity class, with a mapper of its own so that
 * the registration does not call itself.
 */
final class ResultTypeAdapter<T> implements JsonDeserializer<T> {
    private final RequestListener<T> listener;
    private final k gson = new k();

    ResultTypeAdapter(RequestListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return gson.a(json.toString(), listener.entityClass);
    }
}
