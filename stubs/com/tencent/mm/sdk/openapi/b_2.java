// Stand-in for WeChat's BaseResp: the error code and the transaction of the request answered.
package com.tencent.mm.sdk.openapi;

public class b_2 {
    public int a;
    public String c;
}
