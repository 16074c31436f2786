// Facade: hands on to OkHttp 2.7.5's RequestBody.
package com.b.a;

import com.squareup.okhttp.RequestBody;

import java.io.File;

public class am {
    final RequestBody body;

    am(RequestBody body) {
        this.body = body;
    }

    public static am a(ae type, String content) {
        return new am(RequestBody.create(type.type, content));
    }

    public static am a(ae type, File file) {
        return new am(RequestBody.create(type.type, file));
    }

    public static am a(ae type, byte[] content) {
        return new am(RequestBody.create(type.type, content));
    }
}
