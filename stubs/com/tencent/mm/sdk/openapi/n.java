// Stand-in for WeChat's WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class n {
    private n() {
    }

    public static e a(Context context, String appId) {
        // The app id is ignored here, while WeChat's factory passes it on to the API object it
        // builds.
        return new e(context);
    }
}
