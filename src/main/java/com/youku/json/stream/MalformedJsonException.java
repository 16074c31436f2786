/*
 * A checked IOException subclass that carries only a message string.
 */
package com.youku.json.stream;

import java.io.IOException;

public final class MalformedJsonException extends IOException {

    public MalformedJsonException(String msg) {
        super(msg);
    }

}
