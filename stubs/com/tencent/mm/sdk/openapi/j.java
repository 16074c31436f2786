// Stand-in for WeChat's SendMessageToWX.Req: transaction, message and scene (0 chat, 1 moments).
package com.tencent.mm.sdk.openapi;

public class j {
    public String a;
    public WXMediaMessage b;
    public int c;
}
