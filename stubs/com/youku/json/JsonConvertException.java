// Facade: Gson 2.10.1's JsonSyntaxException and JsonParseException, as com.youku.json.JsonMapper throws them.
package com.youku.json;

public class JsonConvertException extends JsonParseException {
    public JsonConvertException(Throwable cause) {
        super(cause);
    }
}
