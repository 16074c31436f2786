// Facade: hands on to OkHttp 2.7.5's Request.Builder.
package com.b.a;

import com.squareup.okhttp.Request;

public class al {
    private final Request.Builder builder = new Request.Builder();

    public al a(String url) {
        builder.url(url);
        return this;
    }

    public al a(String method, am body) {
        builder.method(method, body == null ? null : body.body);
        return this;
    }

    public al a(am body) {
        builder.post(body.body);
        return this;
    }

    public al a(ab headers) {
        builder.headers(headers.headers);
        return this;
    }

    public al a(Object tag) {
        builder.tag(tag);
        return this;
    }

    public al a(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public ak a() {
        return new ak(builder.build());
    }
}
