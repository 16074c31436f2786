// Facade: hands on to OkHttp 2.7.5's OkHttpClient.
package com.b.a;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

public class ah {
    private final OkHttpClient client = new OkHttpClient();

    public void a(z dispatcher) {
        client.setDispatcher(dispatcher.dispatcher);
    }

    public void a(c_2 cache) {
        client.setCache(cache.cache);
    }

    public void a(CookieHandler handler) {
        client.setCookieHandler(handler);
    }

    /** The callers lost this timeout's value: OkHttp's default write timeout stays. */
    public void a(TimeUnit unit) {
    }

    public void a(long timeout, TimeUnit unit) {
        client.setConnectTimeout(timeout, unit);
    }

    public void b(long timeout, TimeUnit unit) {
        client.setReadTimeout(timeout, unit);
    }

    public n a(ak request) {
        return new n(client.newCall(request.request));
    }

    public void a(Object tag) {
        client.cancel(tag);
    }
}
