// Facade: hands on to OkHttp 2.7.5's Call; enqueue adapts Callback to the short o.a(IOException).
package com.b.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class n {
    private final Call call;

    n(Call call) {
        this.call = call;
    }

    public ap a() throws IOException {
        return new ap(call.execute());
    }

    public void a(final o callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.a(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.a(new ap(response));
            }
        });
    }
}
