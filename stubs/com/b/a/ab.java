// Facade: hands on to OkHttp 2.7.5's Headers.
package com.b.a;

import com.squareup.okhttp.Headers;

public class ab {
    final Headers headers;

    ab(Headers headers) {
        this.headers = headers;
    }
}
