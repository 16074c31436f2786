/*
 * Captures a Java type, generic arguments included, as a comparable value. An anonymous subclass
 * such as new TypeToken<List<String>>() {} has its type argument read from its generic superclass,
 * while get wraps a Type or Class passed in directly. Both paths canonicalize the type and store
 * its raw class and hash once.
 */
package com.youku.json.reflect;

import com.youku.json.internal.Preconditions;
import com.youku.json.internal.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    final Type type;

    final Class<? super T> rawType;

    final int cachedHashCode;

    @SuppressWarnings("unchecked")
    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A plain Class here means the subclass was written without a type argument, so there is
        // nothing to capture.
        if (superclass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) Types.getRawType(this.type);
        this.cachedHashCode = this.type.hashCode();
    }

    private TypeToken(Type type) {
        this.type = Types.canonicalize(Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) Types.getRawType(this.type);
        this.cachedHashCode = this.type.hashCode();
    }

    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<>(type);
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<>(type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Only the canonical type is compared, so an anonymous-subclass token and a get token for
        // the same type are equal.
        return o instanceof TypeToken<?>
                && Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.cachedHashCode;
    }

    @Override
    public final String toString() {
        return Types.typeToString(type);
    }

}
