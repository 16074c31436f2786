// Facade: Gson 2.10.1 under this name; its exceptions come out as this package's.
package com.youku.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.function.Supplier;

public class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return call(() -> gson.fromJson(json, type));
    }

    public <T> T fromJson(String json, Type type) {
        return call(() -> gson.fromJson(json, type));
    }

    public <T> T fromJson(Reader json, Class<T> type) {
        return call(() -> gson.fromJson(json, type));
    }

    // A null element throws NullPointerException, where Gson itself would give null.
    public <T> T fromJson(JsonElement json, Class<T> type) {
        Objects.requireNonNull(json);
        return call(() -> gson.fromJson(json, type));
    }

    public String toJson(Object src) {
        return call(() -> gson.toJson(src));
    }

    public String toJson(Object src, Type type) {
        return call(() -> gson.toJson(src, type));
    }

    private static <T> T call(Supplier<T> work) {
        try {
            return work.get();
        } catch (JsonIOException e) {
            // Gson's JsonIOException is a subclass of its JsonParseException, so it must be caught
            // first. It comes out here as the base JsonParseException, while every other Gson
            // error comes out as JsonConvertException.
            throw new JsonParseException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonConvertException(e);
        }
    }
}
