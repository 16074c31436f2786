// Facade: hands on to OkHttp 2.7.5's Response.
package com.b.a;

import com.squareup.okhttp.Response;

public class ap {
    private final Response response;

    ap(Response response) {
        this.response = response;
    }

    public int c() {
        return response.code();
    }

    public boolean d() {
        return response.isSuccessful();
    }

    public String a(String name) {
        return response.header(name);
    }

    public ar h() {
        return new ar(response.body());
    }
}
