// Facade: Gson 2.10.1's JsonParseException as the code catches it; com.youku.b.k throws its subclasses.
package com.youku.b;

import com.youku.json.JsonParseException;

public class aa extends JsonParseException {
    public aa(Throwable cause) {
        super(cause);
    }
}
