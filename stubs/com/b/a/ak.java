// Facade: hands on to OkHttp 2.7.5's Request.
package com.b.a;

import com.squareup.okhttp.Request;

public class ak {
    final Request request;

    ak(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return request.toString();
    }
}
