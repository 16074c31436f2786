// Facade: hands on to OkHttp 2.7.5's Dispatcher.
package com.b.a;

import com.squareup.okhttp.Dispatcher;

public class z {
    final Dispatcher dispatcher = new Dispatcher();

    public void a(int maxRequests) {
        dispatcher.setMaxRequests(maxRequests);
    }
}
