// Facade: hands on to Gson 2.10.1's TypeToken for the type argument that a subclass gives.
package com.youku.b.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    public final Type b() {
        return TypeToken.get(((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0]).getType();
    }
}
