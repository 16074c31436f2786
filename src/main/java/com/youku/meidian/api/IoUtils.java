/*
 * Closes a stream without throwing: a null argument is skipped and any exception from close() is
 * swallowed, so a caller can use it in a finally block.
 */
package com.youku.meidian.api;

import java.io.Closeable;

/**
 * Closes streams, ignoring null and errors.
 */
public final class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
