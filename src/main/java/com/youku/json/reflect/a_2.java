package com.youku.json.reflect;

import java.lang.reflect.Type;

/**
 * TypeToken under its short name; b() is getType().
 */
public class a_2<T> extends TypeToken<T> {

    public final Type b() {
        return getType();
    }
}
