// Facade: hands on to OkHttp 2.7.5's ResponseBody and its okio source.
package com.b.a;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;

public class ar {
    private final ResponseBody body;

    ar(ResponseBody body) {
        this.body = body;
    }

    public String d() throws IOException {
        return body.string();
    }

    public long b() throws IOException {
        return body.contentLength();
    }

    public Source c() throws IOException {
        return new Source(body.source());
    }

    public void close() throws IOException {
        body.close();
    }

    public static class Source {
        private final BufferedSource source;

        Source(BufferedSource source) {
            this.source = source;
        }

        public InputStream g() {
            return source.inputStream();
        }
    }
}
