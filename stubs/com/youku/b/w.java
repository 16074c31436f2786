// Facade: hands on to Gson 2.10.1's JsonElement; every com.youku.b.k reads and writes it.
package com.youku.b;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class w {
    final JsonElement element;

    w(JsonElement element) {
        this.element = element;
    }

    static w of(JsonElement element) {
        return element.isJsonArray() ? new t(element.getAsJsonArray()) : new w(element);
    }

    static final class Adapter implements JsonSerializer<w>, JsonDeserializer<w> {
        @Override
        public w deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return of(json);
        }

        @Override
        public JsonElement serialize(w src, Type type, JsonSerializationContext context) {
            return src.element;
        }
    }
}
