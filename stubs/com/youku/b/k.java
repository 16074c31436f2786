// Facade: hands on to Gson 2.10.1 (com.google.gson.Gson); its exceptions come out as this package's.
package com.youku.b;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.youku.json.JsonConvertException;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.function.Supplier;

public class k {
    private final Gson gson;

    public k() {
        this(new GsonBuilder());
    }

    k(GsonBuilder builder) {
        gson = builder.registerTypeHierarchyAdapter(w.class, new w.Adapter()).create();
    }

    public <T> T a(String json, Class<T> type) {
        return call(() -> gson.fromJson(json, type));
    }

    public <T> T a(String json, Type type) {
        return call(() -> gson.fromJson(json, type));
    }

    public <T> T a(Reader json, Class<T> type) {
        return call(() -> gson.fromJson(json, type));
    }

    public <T> T a(Reader json, Type type) {
        return call(() -> gson.fromJson(json, type));
    }

    public <T> T a(w json, Class<T> type) {
        return call(() -> gson.fromJson(json.element, type));
    }

    public String a(Object src) {
        return call(() -> gson.toJson(src));
    }

    public String a(Object src, Type type) {
        return call(() -> gson.toJson(src, type));
    }

    private static <T> T call(Supplier<T> work) {
        try {
            return work.get();
        } catch (JsonIOException e) {
            throw new x(e);
        } catch (JsonParseException e) {
            throw new JsonConvertException(e);
        }
    }
}
