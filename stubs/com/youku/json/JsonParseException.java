// Facade: the root of the Gson 2.10.1 exceptions that com.youku.json.JsonMapper passes on.
package com.youku.json;

public class JsonParseException extends RuntimeException {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
