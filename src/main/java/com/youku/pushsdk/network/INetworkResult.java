package com.youku.pushsdk.network;

public interface INetworkResult {

    void success(String result);

    void fail(String result);
}
