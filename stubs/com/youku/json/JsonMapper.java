// Facade: Gson 2.10.1 under this name, through com.youku.b.k.
package com.youku.json;

import com.youku.b.k;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonMapper extends k {
    public <T> T fromJson(String json, Class<T> type) {
        return a(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return a(json, type);
    }

    public <T> T fromJson(Reader json, Class<T> type) {
        return a(json, type);
    }

    public String toJson(Object src) {
        return a(src);
    }

    public String toJson(Object src, Type type) {
        return a(src, type);
    }
}
