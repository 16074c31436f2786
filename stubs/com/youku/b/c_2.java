// Facade: hands on to Gson 2.10.1's FieldAttributes.
package com.youku.b;

import com.google.gson.FieldAttributes;

public class c_2 {
    private final FieldAttributes field;

    c_2(FieldAttributes field) {
        this.field = field;
    }

    public String a() {
        return field.getName();
    }
}
