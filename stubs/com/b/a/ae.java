// Facade: hands on to OkHttp 2.7.5's MediaType.
package com.b.a;

import com.squareup.okhttp.MediaType;

public class ae {
    final MediaType type;

    ae(MediaType type) {
        this.type = type;
    }

    public static ae a(String type) {
        return new ae(MediaType.parse(type));
    }
}
