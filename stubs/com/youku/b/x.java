// Facade: Gson 2.10.1's JsonIOException as the code catches it, thrown by com.youku.b.k.
package com.youku.b;

public class x extends aa {
    public x(Throwable cause) {
        super(cause);
    }
}
