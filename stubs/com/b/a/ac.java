// Facade: hands on to OkHttp 2.7.5's Headers.Builder.
package com.b.a;

import com.squareup.okhttp.Headers;

public class ac {
    private final Headers.Builder builder = new Headers.Builder();

    public ac a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public ab a() {
        return new ab(builder.build());
    }
}
