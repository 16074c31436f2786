// Stand-in for the QQ SDK's listener type of its share calls (IUiListener extends it).
package com.tencent.tauth;

public interface b_2 {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
