// Facade: hands on to Gson 2.10.1's $Gson$Preconditions.
package com.youku.json.internal;

import com.google.gson.internal.$Gson$Preconditions;

public final class Preconditions {
    public static <T> T checkNotNull(T obj) {
        return $Gson$Preconditions.checkNotNull(obj);
    }
}
