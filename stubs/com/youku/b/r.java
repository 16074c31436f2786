// Facade: hands on to Gson 2.10.1's GsonBuilder.
package com.youku.b;

import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class r {
    private final GsonBuilder builder = new GsonBuilder();

    public r a(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    public r a(ExclusionStrategy strategy) {
        builder.setExclusionStrategies(strategy);
        return this;
    }

    public k a() {
        return new k(builder);
    }
}
