// Facade: Gson 2.10.1's JsonSyntaxException as the code catches it; com.youku.b.k throws its subclass.
package com.youku.b;

public class ae extends aa {
    public ae(Throwable cause) {
        super(cause);
    }
}
