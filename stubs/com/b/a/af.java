// Facade: hands on to OkHttp 2.7.5's MultipartBuilder.
package com.b.a;

import com.squareup.okhttp.MultipartBuilder;

public class af {
    public static final ae e = new ae(MultipartBuilder.FORM);

    private final MultipartBuilder builder = new MultipartBuilder();

    public af a(ae type) {
        builder.type(type.type);
        return this;
    }

    public af a(String name, String fileName, am body) {
        builder.addFormDataPart(name, fileName, body.body);
        return this;
    }

    public af a(String name, String value) {
        builder.addFormDataPart(name, value);
        return this;
    }

    public am a() {
        return new am(builder.build());
    }
}
