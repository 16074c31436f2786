// Facade: OkHttp 2.7.5's Callback in the form the code implements; com.b.a.n adapts it.
package com.b.a;

import java.io.IOException;

public interface o {
    void a(ap response) throws IOException;

    void a(IOException e);
}
