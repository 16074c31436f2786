// Facade: Gson 2.10.1's JsonSyntaxException and JsonParseException, as com.youku.b.k throws them.
package com.youku.json;

import com.youku.b.ae;

public class JsonConvertException extends ae {
    public JsonConvertException(Throwable cause) {
        super(cause);
    }
}
