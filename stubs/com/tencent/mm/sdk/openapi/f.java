// Stand-in for WeChat's IWXAPIEventHandler: onResp and onReq (its argument dropped by the callers).
package com.tencent.mm.sdk.openapi;

public interface f {
    void a(b_2 resp);

    void a();
}
