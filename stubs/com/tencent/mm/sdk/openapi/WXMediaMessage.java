// Stand-in for WeChat's WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public final IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Declares none of the WeChat SDK interface's methods, such as serialize, type or checkArgs.
     */
    public interface IMediaObject {
    }
}
