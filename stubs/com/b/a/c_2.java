// Facade: hands on to OkHttp 2.7.5's Cache.
package com.b.a;

import com.squareup.okhttp.Cache;

import java.io.File;
import java.io.IOException;

public class c_2 {
    final Cache cache;

    public c_2(File directory, long maxSize) throws IOException {
        cache = new Cache(directory, maxSize);
        cache.initialize();
    }
}
